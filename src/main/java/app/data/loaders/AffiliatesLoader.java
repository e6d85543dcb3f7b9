/*
 * Loads pages of affiliates through an AffiliateManager, reusing one instance across pages and
 * routing each response through a fresh AffiliatesCallback back into this loader's pagination
 * state.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.AffiliateManager;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Affiliate;

public class AffiliatesLoader extends BasePagination<Affiliate> {
  public String TAG = AppLog.tagFor(AffiliatesLoader.class);
  public AffiliateManager mAffiliatesTask;
  
  public AffiliatesLoader(String initUrl, @NonNull Callback<Affiliate> callback) {
    super(initUrl, callback);
  }
  
  @Override
  public void loadPage(String url) {
    Context context = getContext();
    // Without a context no request is made, and no callback fires for this page.
    if (context == null)
      return;
    if (mAffiliatesTask == null)
      mAffiliatesTask = new AffiliateManager();
    mAffiliatesTask.getAffiliatesByHref2(context, url, new AffiliatesCallback(this));
  }
  
  @Override
  public void cancelTask() {
    if (mAffiliatesTask != null) {
      mAffiliatesTask.cancelRequests();
      // Dropping the manager after cancelling means the next loadPage builds a new one.
      mAffiliatesTask = null;
    }
  }
}
