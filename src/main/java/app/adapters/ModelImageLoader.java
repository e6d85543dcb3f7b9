/*
 * Runs on the UI handler to load a featured card's background image and network logo. It reads the
 * background's width when it runs, so the requested image can match the laid-out size. Phones
 * request a 1x1 image and tablets a 3x2 image, each with a matching loading placeholder. The
 * network logo is shown only when no network is currently selected, the model has a primary
 * network, and the app enables logos. Otherwise the logo is hidden, so a recycled card does not
 * keep an earlier logo.
 */
package app.adapters;

import android.view.View;

import app.auth.ImageLoader;
import app.content.fetch.NetworkManager;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

public class ModelImageLoader implements Runnable{

        public final HomeFeaturedAdapter.FeaturedViewHolder holder;
        public final IContentModel model;

        public ModelImageLoader(HomeFeaturedAdapter.FeaturedViewHolder holder, IContentModel model){
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void run(){

            // View.getWidth is 0 until layout has run, which is why this runs from a posted
            // runnable and not during binding.
            int width =  HomeFeaturedAdapter.FeaturedViewHolder.getFeatureBackground(holder).getWidth();

            RelEnum relEnum;
            int resId = -1;
            // resId is the placeholder shown while loading; it always matches the aspect ratio of
            // relEnum.
            if(holder.adapter.isPhone()){
                resId = R.drawable.loading_1_x_1;
                relEnum = RelEnum.IMAGE_1x1;
            }else{
                resId =  R.drawable.loading_3_x_2;
                relEnum = RelEnum.IMAGE_3x2;
            }

            String imageUrl  = model.getImageHref(relEnum, width );
            ImageLoader.loadImageInto(holder.itemView.getContext(), imageUrl, HomeFeaturedAdapter.FeaturedViewHolder.getFeatureBackground(holder),
                    resId);

            // Network logo overlay
            NetworkManager networkManager = NetworkManager.getInstance();
            // A selected network means every card belongs to it, so the logo is shown only when no
            // network is selected.
            if(networkManager.getCurrentNetwork()==null && model.getPrimaryNetwork() != null && DiscoveryApplication.mInstance.isNetworkLogoEnabled()){
                HomeFeaturedAdapter.FeaturedViewHolder.getNetworkLogo(holder).setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithClosure(
                        holder.itemView.getContext(),
                        model.getPrimaryNetwork().getLogoColorUrl(),
                        HomeFeaturedAdapter.FeaturedViewHolder.getNetworkLogo(holder),
                        null,
                        null
                );
            }else{
                // Hiding the logo explicitly clears a logo left from this holder's previous model.
                HomeFeaturedAdapter.FeaturedViewHolder.getNetworkLogo(holder).setVisibility(View.GONE);
            }
        }

    }
