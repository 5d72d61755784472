/*
 * Radio button that reads an optional button tint and a use-theme-colors flag from its styled
 * attributes. When the flag is on and no tint was given, attaching to a window installs a
 * four-color tint list built from theme colors. setUseMaterialThemeColors can switch that tint on
 * or off later.
 */
package app.material;

import app.holder.HandlerFactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.I_2;

import com.appsflyer.R;

import app.mapper.AddressDomainMapper;
import app.res.StyleableAttrs;
import app.theme.ThemeOverlayWrapper;
import app.ui.adapter.InsetsHelper;

public final class MaterialRadioButton extends I_2 {
   /**
    * Each row pairs index by index with the colors array built below; a negative entry requires
    * that state to be absent.
    */
   public static final int[][] CHECKED_STATES = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   public ColorStateList materialTintList;
   public boolean useMaterialThemeColors;

   public MaterialRadioButton(Context context, AttributeSet attrs) {
      super(ThemeOverlayWrapper.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
      Context themedContext = this.getContext();
      TypedArray attributes = InsetsHelper.obtainStyledAttributes(themedContext, attrs, StyleableAttrs.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
      // Index 0 of the styleable array is optional; without it, no tint is set here.
      if(attributes.hasValue(0)) {
         this.setButtonTintList(AddressDomainMapper.getColorStateList(themedContext, attributes, 0));
      }

      // Defaults to false when index 1 is absent. The tint itself is applied in
      // onAttachedToWindow, not here.
      this.useMaterialThemeColors = attributes.getBoolean(1, false);
      attributes.recycle();
   }

   // Builds the button tints for the enabled/disabled and checked/unchecked states, layered over the surface color.
   private ColorStateList getMaterialThemeColorsTintList() {
      // The list is built on first use and cached, so theme colors are resolved only once per
      // view.
      if(this.materialTintList == null) {
         int[] colors = new int[4];
         int controlActivated = HandlerFactory.resolveColor(this, R.attr.colorControlActivated);
         int onSurface = HandlerFactory.resolveColor(this, R.attr.colorOnSurface);
         int surface = HandlerFactory.resolveColor(this, R.attr.colorSurface);
         // Row 0 gets colorControlActivated at full strength, row 1 gets colorOnSurface at 0.54,
         // and rows 2 and 3 get colorOnSurface at 0.38.
         colors[0] = HandlerFactory.layerColor(surface, 1.0F, controlActivated);
         colors[1] = HandlerFactory.layerColor(surface, 0.54F, onSurface);
         colors[2] = HandlerFactory.layerColor(surface, 0.38F, onSurface);
         colors[3] = HandlerFactory.layerColor(surface, 0.38F, onSurface);
         this.materialTintList = new ColorStateList(CHECKED_STATES, colors);
      }

      return this.materialTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // An explicit tint from attribute 0 leaves getButtonTintList non-null, so it takes
      // precedence over theme colors.
      if(this.useMaterialThemeColors && this.getButtonTintList() == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if(useMaterialThemeColors) {
         this.setButtonTintList(this.getMaterialThemeColorsTintList());
      } else {
         // Passing false removes any button tint, including one set from attributes.
         this.setButtonTintList((ColorStateList)null);
      }

   }
}
