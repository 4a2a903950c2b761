/*
 * Holds fixed score and coin tables for the game, keyed by level names "level1" to "level12" or by
 * match names; the constructor fills every map and callers read the package-private fields
 * directly.
 */
package in.ralsarel.jungletrap;

import java.util.HashMap;

public class PointClass {

	/**
	 * Coins per level grow by 50 from 100 to 500 at level9, then by 100 up to 800 at level12.
	 */
	HashMap<String, Integer> levelCoin;
	HashMap<String, Integer> internetCoin;
	HashMap<String, Integer> matchPoint;
	HashMap<String, Integer> matchCoin;
	/**
	 * Threshold per level, rising by 1000 from 4000 at level1 to 15000 at level12; a key outside
	 * these twelve makes get return null.
	 */
	HashMap<String, Integer> unlockScore;

	public PointClass() {
		levelCoin = new HashMap<String, Integer>();
		levelCoin.put("level1", 100);
		levelCoin.put("level2", 150);
		levelCoin.put("level3", 200);
		levelCoin.put("level4", 250);
		levelCoin.put("level5", 300);
		levelCoin.put("level6", 350);
		levelCoin.put("level7", 400);
		levelCoin.put("level8", 450);
		levelCoin.put("level9", 500);
		levelCoin.put("level10", 600);
		levelCoin.put("level11", 700);
		levelCoin.put("level12", 800);

		internetCoin = new HashMap<String, Integer>();
		internetCoin.put("level1", 50);
		internetCoin.put("level2", 50);
		internetCoin.put("level3", 50);
		internetCoin.put("level4", 75);
		internetCoin.put("level5", 75);
		internetCoin.put("level6", 75);
		internetCoin.put("level7", 100);
		internetCoin.put("level8", 100);
		internetCoin.put("level9", 100);
		internetCoin.put("level10", 100);
		internetCoin.put("level11", 150);
		internetCoin.put("level12", 200);

		// matchPoint and matchCoin share the same eight keys, so a match name found in one is
		// found in the other.
		matchPoint = new HashMap<String, Integer>();
		matchPoint.put("3match", 200);
		matchPoint.put("4match", 300);
		matchPoint.put("5match", 400);
		matchPoint.put("hamatch", 700);
		matchPoint.put("trapmatch", 800);
		matchPoint.put("criscrossmatch", 1000);
		matchPoint.put("hahamatch", 1000);
		matchPoint.put("vanmatch", 3000);

		matchCoin = new HashMap<String, Integer>();
		matchCoin.put("3match", 10);
		matchCoin.put("4match", 20);
		matchCoin.put("5match", 30);
		matchCoin.put("hamatch", 50);
		matchCoin.put("trapmatch", 50);
		matchCoin.put("criscrossmatch", 70);
		matchCoin.put("hahamatch", 70);
		matchCoin.put("vanmatch", 100);

		unlockScore = new HashMap<String, Integer>();
		unlockScore.put("level1", 4000);
		unlockScore.put("level2", 5000);
		unlockScore.put("level3", 6000);
		unlockScore.put("level4", 7000);
		unlockScore.put("level5", 8000);
		unlockScore.put("level6", 9000);
		unlockScore.put("level7", 10000);
		unlockScore.put("level8", 11000);
		unlockScore.put("level9", 12000);
		unlockScore.put("level10", 13000);
		unlockScore.put("level11", 14000);
		unlockScore.put("level12", 15000);
	}

}
