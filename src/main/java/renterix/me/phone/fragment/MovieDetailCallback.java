/*
 * Fills MovieDetailFragment2's views once the full movie record arrives. It sets the directors
 * joined by "/", the rating, year and plot, and passes the cast to the fragment's presenter
 * together with the cast layout.
 */
package renterix.me.phone.fragment;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$Cast;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.FormatUtils;

final class MovieDetailCallback extends Callback<VideoModel$MovieDetail>
{
  final MovieDetailFragment2 movieFragment;

  MovieDetailCallback(MovieDetailFragment2 fragment)
  {
    this.movieFragment = fragment;
  }

  @Override
  public final void run()
  {
    super.run();
    // A null value leaves every view as onActivityCreated left it.
    if (this.value != null)
    {
      VideoModel$MovieDetail detail = this.value;
      this.movieFragment.directorView.setText(FormatUtils.join("/", detail.v));
      if (detail.o != null)
      {
        // The rating bar gets half the value, so 7.4 sets it to 3.7, while the text shows the raw
        // 7.4.
        this.movieFragment.ratingBar.setRating(detail.o.floatValue() / 2.0F);
        this.movieFragment.ratingView.setText("" + detail.o);
      }
      this.movieFragment.yearView.setText("" + detail.L);
      this.movieFragment.plotView.setText(detail.C);
      List<VideoModel$Cast> cast = detail.g;
      // presenter is created in onActivityCreated; while it is null, the cast is not shown.
      if (this.movieFragment.presenter != null)
      {
        this.movieFragment.presenter.showCast(cast, this.movieFragment.castListLayout);
      }
    }
  }
}
