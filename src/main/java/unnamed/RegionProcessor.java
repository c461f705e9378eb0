/*
 * Contract for turning one rectangle of an image source into a RegionResult.
 */
package unnamed;

import android.graphics.Rect;

public interface RegionProcessor {
  RegionResult processRegion(ImageSource imageSource, Rect rect);
}
