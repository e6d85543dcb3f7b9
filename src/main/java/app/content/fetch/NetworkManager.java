/*
 * Keeps the shared list of networks and the id of the current one, and fetches that list from the
 * NETWORKS link that FrontDoorManager provides. On success, NetworksResponseListener writes
 * mNetworks directly; callers can also replace the list through setNetworks. The current network
 * is looked up by id in whatever list is held at that time.
 */
package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager extends AsyncPresenter {

    public static NetworkManager sInstance;

    public String       TAG       = AppLog.tagFor(NetworkManager.class);

    public List<Network> mNetworks;
    public String        mCurrentNetworkId;

    public NetworkManager() {
        super(1);
    }

    public static NetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Copies the given raw list into a new ArrayList, so later changes to the argument do not
     * touch the held list.
     */
    public void setNetworks(List networks) {
        mNetworks = new ArrayList<>(networks);
    }

    public void setCurrentNetwork(Network currentNetwork) {
        // A null network is stored as an empty id. getNetworkById treats an empty id as no match,
        // so getCurrentNetwork then returns null.
        mCurrentNetworkId = currentNetwork != null ? currentNetwork.getId() : "";
    }

    public Network getCurrentNetwork() {
        return getNetworkById(mCurrentNetworkId);
    }

    public Network getFirstNetwork() {
        // Returns null when no networks are held. getNetworks supplies an empty list instead of
        // null, so size() is always safe to call here.
        return getNetworks().size() > 0 ? getNetworks().get(0) : null;
    }

    public String getNetworkCodes() {
        // Appends "|" after every code whenever more than one network is held. Codes A and B give
        // "A|B|", a single code A gives "A", and no networks give an empty string.
        StringBuilder networkCodes = new StringBuilder();
        if (null != mNetworks) {
            for (Network network : mNetworks) {
                networkCodes.append(network.getCode());
                if (mNetworks.size() > 1) {
                    networkCodes.append("|");
                }
            }
        }

        return networkCodes.toString();
    }

    public List<Network> getNetworks() {
        if (mNetworks == null) {
            mNetworks = new ArrayList<>();
        }
        return mNetworks;
    }

    public Network getNetworkById(String networkId) {
        // A null or empty id returns null without scanning; otherwise the first network whose id
        // equals it wins.
        if (networkId != null && !networkId.isEmpty()) {
            for (Network network : getNetworks()) {
                if (networkId.equals(network.getId())) {
                    return network;
                }
            }
        }
        return null;
    }

    public boolean isCurrentNetwork(Network network) {
        return mCurrentNetworkId != null && network != null && mCurrentNetworkId.equals(network.getId());
    }

    public void fetchNetworks(Context context, WorkerListener<List<Network>> workerResultListener) {
        AppLog.resume();
        String networksHref = FrontDoorManager.getInstance().getLink(RelEnum.NETWORKS);
        // Without a NETWORKS link from the front door, the listener gets an error and no request
        // is made.
        if (null == networksHref) {
            CallbackUtil.notifyError("Networks Href is null from Front Door", workerResultListener);
            return;
        }

        NetworksTask task = new NetworksTask(this, getAsyncWorker(), workerResultListener, context, networksHref);
        getAsyncWorker().executeParallel(task);
    }
}
