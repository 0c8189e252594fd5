/*
 * Holds one stage's progress and picks the per-project table of word-count thresholds that gate
 * the stages. getConditions chooses the table from AppConfig and ApplicationMetaInfo checks on an
 * Activity. findStageIndex scans that table for an exact count, getCondition reads one entry, and
 * isIncomplete compares totalGuessed with the entry for its own stage. With remote config on, one
 * of two fixed tables comes back on every call. Otherwise the first table chosen stays in a static
 * cache for the rest of the process.
 */
package veldetec.icon.pop.quiz.common.pojo;

import android.app.Activity;

import com.mimetra.appconfig.AppConfig;
import com.mimetra.appconfig.ApplicationMetaInfo;
import com.mimetra.util.Logger;

public class Stage {
	
	public int stageNumber;
	public String title;
	public boolean unlocked;
	public int points = 0;
	public int hints = 0;
	public int solvedCount = 0;
	public int totalCount;
	/**
	 * Compared with the table entry in isIncomplete; solvedCount is not used there.
	 */
	public int totalGuessed;
	public String category;
	public int bonus = 0;
	public int coins = 0;
	/**
	 * Kept only so that isIncomplete can pass it to getConditions, which picks the table.
	 */
	Activity activity;
	
	/**
	 * Each conditions table is indexed by stage: findStageIndex matches its entries exactly and
	 * isIncomplete reads entry stageNumber - 1, so a table's length caps the stage numbers that
	 * can be looked up.
	 */
	private static int[] conditionsA = new int[] {
		0, 5, 10, 16, 22, 29, 
		36, 43, 50, 57, 65, 
		73, 82, 91, 101, 111, 
		122, 133, 145, 157,
		172, 187, 202, 217, 232, 
		252, 272, 297, 322, 347
	};
	private static int[] conditionsB = new int[] {
		0, 0, 8, 16, 24, 	34, 44, 54, 64, 74, 
		86, 98, 110, 125, 140, 	155, 171, 187, 203, 221, 
		239, 259, 279, 302, 325,	353, 381, 409, 439, 469
	};
	private static int[] conditionsC = new int[] {
		0, 6, 14, 22, 30, 40, 50, 61, 
		72, 84, 96, 109, 122, 136, 150, 
		165, 180, 196, 212, 230, 248, 
		268, 288, 313, 338, 368, 398, 
		428
	};
	private static int[] conditionsD = new int[] {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
		20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 
		40
	};
	private static int[] conditionsE = new int[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4,
		6, 7, 8, 9, 300, 320, 340, 360, 380, 390,
		405, 420, 430, 445, 460, 480, 500, 510,
		525, 580, 600, 620
	};

	private static int[] conditionsK = new int[] {
		0, 8, 18, 28, 40, 52, 64, 76, 88, 100, 
		116, 132, 148, 164, 180, 196, 214, 232, 250, 268,
		286, 304, 322, 340, 360, 380, 400, 420
	};

	private static int[] conditionsL = new int[] {
		0, 8, 18, 28, 40, 52, 64, 76, 88, 100, 116, 
		132, 148, 164, 180, 196, 214, 232, 250, 268,
		286, 304, 322, 340, 360, 380, 400, 420, 450,
		480, 500, 520
	};

	private static int[] conditionsM = new int[] {
		0, 10, 20, 30, 50, 70, 90, 110, 130, 150, 
		165, 180, 195, 210, 225, 240, 255, 270, 285, 300,
		330, 360, 390, 420, 450, 480, 550, 600, 650, 700,
		750, 800, 850, 900, 950
	};

	private static int[] conditionsN = new int[] {
		0, 0, 20, 30, 40, 55, 70, 85, 100, 115, 130, 
		145, 160, 175, 190, 205, 220, 240, 260, 280,
		300, 315, 330, 345, 360, 380, 400, 430, 460,
		500, 550, 600, 650, 700, 750, 850, 950
	};
	
	private static int[] conditionsO = new int[] {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 100,
		110, 130, 140, 160, 180, 200, 220, 240, 260, 280,
		300, 330, 350, 380, 400, 420, 460, 480, 500, 560,
		580, 600
	};

	private static int[] conditionsP = new int[] {
		0, 3, 7, 12, 18, 24, 32, 40, 52, 64,
		80, 96
	};

	private static int[] conditionsQ = new int[] {
		0, 0, 6, 12, 19, 26, 34, 42, 51, 60,
		70, 80, 90, 102, 116, 132, 150, 168
	};

	private static int[] conditionsR = new int[] {
		0, 8, 12, 18, 26, 34, 45, 55, 65, 75,
		85, 100, 110, 120, 130, 140, 150, 170, 190
	};

	private static int[] conditionsS = new int[] {
		0, 6, 12, 20, 28, 36, 46, 54, 64, 72,
		80, 90, 100, 110, 120, 130, 145, 160, 180, 200,
		220, 240, 260, 300, 330
	};

	private static int[] conditionsT = new int[] {
		0, 6, 12, 20, 28, 36, 46, 54, 64, 72, 
		80, 90, 100, 110, 120, 130, 145, 160, 180, 200,
		220, 240, 260, 300, 330, 350, 380, 450, 470, 490,
		510, 520
	};

	private static int[] conditionsU = new int[] {
		0, 0, 10, 20, 30, 40, 50,
		62, 74, 86, 98, 110, 122,
		138, 154, 172,  190,  208,  226,  248,  
		270,  300,  330,  366,  402,  
		412,  425,  440
	};

	private static int[] conditionsV = new int[] {
		0, 0, 0, 12, 18, 27,
		31, 36, 40, 45,
		55,  60,  65,  70,  75,
		86,  91,  97,  119,  126,
		132,  158,  165,  172,  225,
		234, 245
	};

	private static int[] conditionsW = new int[] {
		0, 5, 10, 16, 22, 28,
		34, 40, 47, 54,
		62, 70, 79,
		88, 98, 108, 
		120, 132, 147,
		162, 172, 182,
		192, 206
	};
	
	private static int[] conditionsX = new int[] {
		0, 12, 24, 36, 48, 
		60, 78, 90, 103,
		116, 138, 152,
		166, 180, 194,
		216, 230, 245,
		272,  288,
		306
	};
	private static int[] conditionsY = new int[] {
		0, 0, 8, 16, 24,
		36, 42, 50,
		58, 64, 72,
		80,  86,  94,  100, 
		108, 115,122, 130, 170, 
		180,190,  200, 210,  220,
		240,260, 280,  300,  320, 
		350,  380,  400
	};

	private static int[] conditionsZ = new int[] {
		0, 8, 16, 26, 36,  
		46,  58, 70, 82, 95, 
		108,  121, 135, 149, 164,
		179, 194,  209, 221,  233, 
		245, 257,  269, 281, 293, 
		305, 317, 329, 341,
		353
	};

	/**
	 * An empty array means no table has been chosen yet; every table is non-empty, so the first
	 * pick is final. The field is static, so it is shared by all Stage objects and all Activities.
	 */
	private static int[] cachedConditions = new int[] {};

	public Stage(Activity a) {
		this.activity = a;
	}
	
	/**
	 * Starts at index 1, so index 0 is never returned and the first match wins. For example, with
	 * conditionsK a count of 18 returns 2, 19 matches nothing and returns -1, and with conditionsB
	 * a count of 0 returns 1.
	 */
	public static int findStageIndex(Activity a, int unlockedCount) {
		int i;
		// getConditions is called again on each pass and on each log line; outside remote config
		// this is a cache read, but under remote config it repeats the config checks.
		for (i = 1; i < getConditions(a).length; i++) {
			if (Logger.enabled) {
				Logger.verbose("Stage", "unlocked words' count=" + unlockedCount + ", condition["
						+ i + "]=" + getConditions(a)[i]);
			}
			if (getConditions(a)[i] == unlockedCount) {
				return i;
			}
		}
		return -1;
	}

	public static int[] getConditions(Activity a) {
		// The remote branch never reads or fills the cache, so switching remote config on or off
		// later changes the result of the very next call.
		if(ApplicationMetaInfo.isRemoteConfigEnabled(a)) {
			if(AppConfig.isProjectEight(a)) {
				return conditionsE;
			}
			return conditionsD;
		}
		// Once the cache is set, the project checks below are skipped, even when a different
		// Activity is passed.
		if(cachedConditions.length > 0) {
			return cachedConditions;
		}
		// Checks run in this order and the first true one wins, so a project for which two checks
		// are true gets the earlier table. Any project not listed falls back to conditionsK.
		if(AppConfig.isProjectOne(a)) {
			cachedConditions = conditionsK;
		} else if(AppConfig.isProjectTwo(a)) {
			cachedConditions = conditionsR;
		} else if(AppConfig.isProjectThree(a)) {
			cachedConditions = conditionsX;
		} else if(AppConfig.isProjectNine(a)) {
			cachedConditions = conditionsY;
		} else if(AppConfig.isProjectFive(a)) {
			cachedConditions = conditionsZ;
		} else if(AppConfig.isProjectNineteen(a)) {
			cachedConditions = conditionsA;
		} else if(AppConfig.isProjectSix(a)) {
			cachedConditions = conditionsS;
		} else if(AppConfig.isProjectEight(a)) {
			cachedConditions = conditionsO;
		} else if(AppConfig.isProjectTen(a)) {
			cachedConditions = conditionsP;
		} else if(AppConfig.isProjectEleven(a)) {
			cachedConditions = conditionsW;
		} else if(AppConfig.isProjectFifteen(a)) {
			cachedConditions = conditionsL;
		} else if(AppConfig.isProjectTwentyTwo(a)) {
			cachedConditions = conditionsM;
		} else if(AppConfig.isProjectTwentyEight(a)) {
			cachedConditions = conditionsN;
		} else if(AppConfig.isProjectSixteen(a)) {
			cachedConditions = conditionsT;
		} else if(AppConfig.isProjectTwenty(a)) {
			cachedConditions = conditionsQ;
		} else if(AppConfig.isProjectTwentyOne(a)) {
			cachedConditions = conditionsU;
		} else if(AppConfig.isProjectTwentyFive(a)) {
			cachedConditions = conditionsV;
		} else if(AppConfig.isProjectTwentySix(a)) {
			cachedConditions = conditionsB;
		} else if(AppConfig.isProjectThirtyTwo(a)) {
			cachedConditions = conditionsC;
		} else {
			cachedConditions = conditionsK;
		}
		return cachedConditions;
	}


	/**
	 * Throws ArrayIndexOutOfBoundsException when stageIndex is negative or past the end of the
	 * chosen table.
	 */
	public static int getCondition(Activity a, int stageIndex) {
		return getConditions(a)[stageIndex];
	}

	public boolean isIncomplete() {
		// stageNumber is 1-based here: stage 3 with conditionsK needs 18 words solved in all
		// stages, so 17 counts as incomplete. A stageNumber of 0 throws.
		int requirement = getConditions(activity)[stageNumber - 1];
		return totalGuessed < requirement;
	}
}
