package analytics.contract;

/**
 * Defines a marker interface of stream identity descriptor. The implementation of this interface is responsible to
 * provide all the details that uniquely identify the stream.
 */
public interface StreamIdentity {

}
