package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.filter.NoneImageFilter;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.operator.Priority;

/**
 * This operation will render the current {@link ImageFilterInterface} witch are set as {@link FilterSettings}.
 * With this can user change the color of the image.
 */
public class FilterOperation extends Operation<FilterSettings> {

  @Override
  public String getOperationName() {
    return FilterOperation.class.getName();
  }

  public FilterOperation() {
    super(FilterSettings.class);
  }

  @Override
  public Priority getPriority() {
    return Priority.FILTER;
  }

  @Override
  public boolean acceptsSettings(FilterSettings state) {
    return true;
  }

  @Override
  public Rect getChunkRect(Operator operator, float outputRatio) {
    return getSourceChunkRect(operator, outputRatio);
  }

  @Override
  public BigDecimal getCost(Operator operator, FilterSettings state) {
    return new BigDecimal("1");
  }

  @Override
  public synchronized RequestResultI runOperation(
      Operator operator,
      FilterSettings settings,
      ResultRegionI result) {
    SourceRequestAnswerI source = requestSource(operator, result.copy());
    final RequestResultI target = result.getOrCreateResult();

    final ImageFilterInterface filter = settings.getImageFilter();

    // NoneImageFilter passes the source bitmap through without calling reset or applyFilter.
    if (filter instanceof NoneImageFilter) {
      target.setBitmap(source.getBitmap());
    } else {
      // reset runs before every render, not just once per filter.
      filter.reset();
      Bitmap filteredBitmap = filter.applyFilter(source.getBitmap(), settings.getIntensity(), false);
      target.setBitmap(filteredBitmap);
    }
    return target;
  }
}
