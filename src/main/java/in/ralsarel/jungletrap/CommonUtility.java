package in.ralsarel.jungletrap;

/**
 * Values shared by every screen: the sound switch, the market the build is deployed to, the ad
 * unit ids and the in-app billing settings. productID, purpose, RC_REQUEST and
 * base64EncodedPublicKey are set by a screen before it starts a purchase.
 */
public class CommonUtility {
	public static boolean soundOn = true;
	public static String deploymarket = "google";

	public static String publisheridForBanner = "jungletrap-banner";
	public static String publisheridForInter = "jungletrap-interstitial";

	public static String baseId = "jungletrap-licence-key";
	public static String base64EncodedPublicKey = "";
	public static int requestId = 10001;
	public static int RC_REQUEST = 10001;
	public static String productID = "";
	public static String purpose = "";

	public static String adProductId = "in.ralsarel.jungletrap.removeads";
	public static String bg2ProductId = "in.ralsarel.jungletrap.background2";
	public static String bg3ProductId = "in.ralsarel.jungletrap.background3";
	public static String bg4ProductId = "in.ralsarel.jungletrap.background4";
	public static String bg5ProductId = "in.ralsarel.jungletrap.background5";
	public static String coin1ProductId = "in.ralsarel.jungletrap.coins1";
	public static String coin2ProductId = "in.ralsarel.jungletrap.coins2";
	public static String coin3ProductId = "in.ralsarel.jungletrap.coins3";
	public static String coin4ProductId = "in.ralsarel.jungletrap.coins4";
}
