/*
 * Publishes int arrays as public static constants. Eighteen literal arrays, attrIdsA to attrIdsR,
 * are filled by the static block, and ten arrays are taken from the imported R.styleable. Field
 * initializers and the static block run in source order at class initialization, so the
 * R.styleable fields are set before the literal arrays.
 */
package app.di2;

import com.quanomex.valueclubcard.R;

public abstract class StyleableAttributes {
    /**
     * These eighteen arrays are blank finals, so the static block must assign each one exactly
     * once. Dropping or doubling an assignment does not compile.
     */
    public static final int[] attrIdsA;
    public static final int[] attrIdsB;
    public static final int[] attrIdsC;
    public static final int[] attrIdsD;
    public static final int[] attrIdsE;
    public static final int[] attrIdsF;
    public static final int[] attrIdsG;
    public static final int[] attrIdsH;
    public static final int[] attrIdsI;
    public static final int[] attrIdsJ;
    public static final int[] attrIdsK;
    public static final int[] attrIdsL;
    public static final int[] attrIdsM;
    public static final int[] attrIdsN;
    public static final int[] attrIdsO;
    public static final int[] attrIdsP;
    public static final int[] attrIdsQ;
    public static final int[] attrIdsR;

    // The custom views' own attributes (declare-styleable in values/views.xml, in index order).
    public static final int[] customCheckbox = R.styleable.CustomCheckbox;
    /**
     * These fields hold the same array objects as R.styleable, not copies, so a name here and its
     * R entry refer to one array.
     */
    public static final int[] preferencesItemAttrs = R.styleable.PreferencesItem;
    public static final int[] toolbarBackAttrs = R.styleable.ToolbarBack;
    public static final int[] toolbarMainAttrs = R.styleable.ToolbarMain;
    public static final int[] drawerItemAttrIds = R.styleable.DrawerItem;
    public static final int[] customStorePriceAttrs = R.styleable.CustomStorePrice;
    public static final int[] accountDetailsItemAttrs = R.styleable.CustomAccountDetailsItem;
    public static final int[] giftCardFaqAttrs = R.styleable.CustomGiftCardFAQ;
    public static final int[] myAccountItemAttrIds = R.styleable.MyAccountItem;
    public static final int[] telmeNiaCardAttrIds = R.styleable.QuanomexTelmeNiaCard;

    static {
        // attrIdsA and attrIdsR hold the same single value in separate arrays, so Arrays.equals
        // treats them as equal but == does not.
        attrIdsA = new int[]{2130970210};
        attrIdsB = new int[]{2130969404};
        // Sizes range from one element (A, B, G, M, Q and R) to nine (H and K).
        attrIdsC = new int[]{2130968630, 2130968631, 2130969953};
        // Every array with more than one element lists its values in ascending order.
        attrIdsD = new int[]{2130968867, 2130968868, 2130968870, 2130968871, 2130969382, 2130969383};
        attrIdsE = new int[]{2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760};
        attrIdsF = new int[]{2130969023, 2130969024, 2130969025, 2130969026};
        attrIdsG = new int[]{2130969799};
        attrIdsH = new int[]{2130969325, 2130969361, 2130969375, 2130969385, 2130969653, 2130969761, 2130969825, 2130970112, 2130970225};
        attrIdsI = new int[]{2130969338, 2130969342, 2130969390, 2130969886, 2130969887, 2130969891, 2130969892};
        attrIdsJ = new int[]{2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028};
        attrIdsK = new int[]{2130969317, 2130969330, 2130969362, 2130969376, 2130969386, 2130969654, 2130969762, 2130970174, 2130970227};
        attrIdsL = new int[]{2130969350, 2130969728};
        attrIdsM = new int[]{2130968785};
        attrIdsN = new int[]{2130969288, 2130969289, 2130969290};
        attrIdsO = new int[]{2130968578, 2130968579, 2130968580};
        attrIdsP = new int[]{2130969821, 2130969822, 2130969823, 2130969824};
        attrIdsQ = new int[]{2130969125};
        attrIdsR = new int[]{2130970210};
    }
}
