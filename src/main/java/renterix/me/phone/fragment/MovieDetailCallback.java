package renterix.me.phone.fragment;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.FormatUtils;

/**
 * Fills the fields that need the full movie detail. A null result leaves them unchanged.
 */
final class MovieDetailCallback extends Callback<VideoModel$MovieDetail>
{
  final MovieDetailFragment2 movieFragment;

  MovieDetailCallback(MovieDetailFragment2 paramMovieDetailFragment)
  {
    this.movieFragment = paramMovieDetailFragment;
  }

  @Override
  public final void run()
  {
    super.run();
    if (this.value != null)
    {
      VideoModel$MovieDetail localMovieDetail = this.value;
      List localList = localMovieDetail.v;
      String str1 = FormatUtils.join("/", localList);
      this.movieFragment.directorView.setText(str1);
      // A null rating leaves the bar and the text unchanged. Otherwise the rating is halved for
      // the bar, so 7.0 shows as 3.5.
      if (localMovieDetail.o != null)
      {
        float f = localMovieDetail.o.floatValue() / 2.0F;
        this.movieFragment.ratingBar.setRating(f);
        this.movieFragment.ratingView.setText("" + localMovieDetail.o);
      }
      this.movieFragment.yearView.setText("" + localMovieDetail.L);
      String str2 = localMovieDetail.C;
      this.movieFragment.plotView.setText(str2);
      List localList1 = localMovieDetail.g;
      if (this.movieFragment.presenter != null)
      {
        this.movieFragment.presenter.showCast(localList1, this.movieFragment.castListLayout);
      }
    }
  }
}
