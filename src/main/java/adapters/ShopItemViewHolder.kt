/*
 * Holds one shop row's views, each looked up once when the holder is built: the product image,
 * shop button, containers and logo. The image and the logo each have their own loading container
 * that uses the same child ids. For that reason, the flipper, error view and placeholder are
 * searched inside each container rather than in the whole row, which could return the other
 * container's views.
 */
package adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class ShopItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val rootView: View = itemView


    val productImage: ImageView =
        itemView.findViewById(R.id.img_item_shop)
    val shopButton : Button = itemView.findViewById(R.id.btn_item_shop)
    val imageContainer: RelativeLayout = itemView.findViewById(R.id.layout_image)



    val departmentButtonContainer: RelativeLayout = itemView.findViewById(R.id.shop_department_button_container)
    val logoBackground: LinearLayout = itemView.findViewById(R.id.logo_background)


    val imageLoadingContainer: RelativeLayout =
        itemView.findViewById(R.id.image_loading_container)


    val logoImage: ImageView =
        itemView.findViewById(R.id.logo_image)


    /**
     * Nullable, because findViewById returns null when the id is missing from the container.
     */
    val imageStateFlipper: ViewFlipper? =
        imageLoadingContainer.findViewById(R.id.image_state_flipper)
    val imageLoadingErrorView: RelativeLayout? =
        imageLoadingContainer.findViewById<RelativeLayout>(R.id.image_loading_error_view)


    val logoStateFlipper: ViewFlipper?
    val imagePlaceHolder : ImageView?
    val logoLoadingErrorView: RelativeLayout?

    init {
        val logoLoadingContainer: RelativeLayout =
            itemView.findViewById(R.id.logo_loading_container)
        logoStateFlipper = logoLoadingContainer.findViewById(R.id.image_state_flipper)
        imagePlaceHolder = logoLoadingContainer.findViewById(R.id.image_place_holder)
        logoLoadingErrorView =
            logoLoadingContainer.findViewById<RelativeLayout>(R.id.image_loading_error_view)
    }


}
