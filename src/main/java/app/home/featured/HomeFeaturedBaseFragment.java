/*
 * Shared abstract parent for the featured fragments, adding nothing to AbstractContentFragment.
 */
package app.home.featured;

import app.genres.shows.AbstractContentFragment;

public abstract class HomeFeaturedBaseFragment extends AbstractContentFragment {

}
