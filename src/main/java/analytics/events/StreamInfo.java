package analytics.events;

import analytics.contract.StreamIdentity;

import com.veltavo.models.enums.StreamTypeEnum;

/**
 * {@link StreamIdentity} implementation.
 */
public class StreamInfo implements StreamIdentity {

    /**
     * The stream type.
     */
    public final String streamType;
    /**
     * The stream id.
     */

    public final String id;

    /**
     * Constructor.
     *
     * @param id         the stream id
     * @param streamType the stream type.
     */
    public StreamInfo(String id, StreamTypeEnum streamType) {

        this.id = id;

        // Keeps the enum's string value. A null streamType throws NullPointerException.
        this.streamType = streamType.getValue();
    }

}
