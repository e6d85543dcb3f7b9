/*
 * Answers integer configuration lookups from the given context's resources. The default API
 * timeout, in milliseconds, is the only value read.
 */
package app.auth;

import android.content.Context;

import com.veltavo.dfcgo.R;
import com.veltavo.models.enums.IntConfigurationKey;

public class IntConfigProvider implements app.net.logging.IntConfigProvider {

    public Context _context;

    public IntConfigProvider(Context context) {
        this._context = context;
    }

    @Override
    public int getIntConfig(IntConfigurationKey key) {
        // Only the key at ordinal 5 is backed by a resource value.
        switch (key.ordinal()) {
            case 5:
               return this._context.getResources().getInteger(R.integer.DEFAULT_API_TIMEOUT_IN_MS);
            default:
                // Any other key yields 0 instead of throwing.
                return 0;
        }
    }
}
