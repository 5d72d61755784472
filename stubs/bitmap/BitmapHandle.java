// Stands in for Glide's BitmapResource under the name SessionSlotHolder uses: the bitmap as a
// resource (m6.v_2) whose recycling puts it back into the pool; hands on to Glide's BitmapResource.
package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapHandle implements m6.v_2 {
    private final BitmapResource resource;

    private BitmapHandle(BitmapResource resource) {
        this.resource = resource;
    }

    /** Null for a null bitmap, as BitmapResource.obtain. */
    public static BitmapHandle obtain(Bitmap bitmap, BitmapPool pool) {
        BitmapResource resource = BitmapResource.obtain(bitmap, pool);
        return resource == null ? null : new BitmapHandle(resource);
    }

    @Override
    public Object get() {
        return resource.get();
    }

    /** Puts the bitmap back into the pool. */
    @Override
    public void b() {
        resource.recycle();
    }
}
