/*
 * Answers per-app configuration questions, such as the privacy policy URL, support email, icon
 * extension, share MIME type, page URL and short name, by testing which project id the running app
 * has. The id is read from the app's metadata on first use and kept in the static cachedProjectId,
 * which is shared by every isProjectX check, getProjectId and loadProjectId; -1 means it is not
 * loaded yet. getShortName maps known package names to short names, and checkPackageConfigured
 * turns a missing mapping into an exception. Launch time lives in a preferences file named
 * AppConfig, so saveLaunchTime must run before getLaunchTime.
 */
package com.mimetra.appconfig;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mimetra.activity.AppMetaDataHandler;
import com.mimetra.util.SettingsPrefs;

import java.util.HashMap;

public class AppConfig {
    /**
     * Project id shared by every check. While it is -1, the first call that needs it reads the
     * metadata; once set, it is reused without reading the metadata again.
     */
    static int cachedProjectId = -1;
    private static int defaultProjectId = 17;
    /**
     * Maps exact package names to page URLs. getFacebookPageUrl consults it before any project-id
     * rule, so an entry here overrides the project fallback.
     */
    private static HashMap<String, String> facebookPages = new HashMap<>();

    static{
        facebookPages.put("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.veldetec.sudoku",
                "http://www.facebook.com/example-page-1");

        facebookPages.put("veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku",
                "http://www.facebook.com/example-page-2");

        facebookPages.put("logo.quiz.veldetec.guess.the.brand.a4pics1song", "http://www.facebook.com/example-page-3");

        facebookPages.put("guess.the.brand.logo.quiz.logos.game", "http://www.facebook.com/example-page-3");

        facebookPages.put("car.logoquiz.flappybird.logosquiz.veldetec.sudoku.car.game", "http://www.facebook.com/example-page-4");

        facebookPages.put("guess.the.shadow.play.shadow.quiz.veldetec.logoquiz.sudoku", "http://www.facebook.com/example-page-5");

        facebookPages.put("little.riddles.riddle.me.that.guess.the.riddles.swing.copters.logo.quiz.t2048.riddle2", "http://www.facebook.com/example-page-6");
    }

    /**
     * Picks one of three base URLs by project id. Ids in the first group get the second URL, ids
     * 20 and 32 get the third, and any other id keeps the default. The -sv suffix is added after
     * the choice, so it applies to every group; for example, project 20 with useSvPrivacyPolicy
     * set yields the third URL followed by -sv.
     */
    public static String getPrivacyPolicyUrl(Activity activity) {
        String url = "http://studio-one.example/privacypolicy";
        // The first isProjectX call loads and caches the id. It can throw IllegalStateException
        // when the metadata leaves mTagRealProject at -1.
        if (isProjectOne(activity)
                || isProjectFifteen(activity)
                || isProjectTwentyTwo(activity)
                || isProjectTwentyEight(activity)
                || isProjectThirteen(activity)
                || isProjectSix(activity)
                || isProjectSixteen(activity)
                || isProjectTwentyOne(activity)
                || isProjectTwentyFive(activity)
                || isProjectTwelve(activity)
                || isProjectTwentyThree(activity)
                || isProjectEleven(activity)
                || isProjectTen(activity)
                || isProjectSeventeen(activity)
                || isProjectNine(activity)
                || isProjectFive(activity)
                || isProjectNineteen(activity)
                || isProjectEighteen(activity)
                || isProjectTwentySix(activity)
                ) {
            url = "http://studio-two.example/privacypolicy";
        } else if (isProjectTwenty(activity)
                || isProjectThirtyTwo(activity)
                ) {
            url = "http://studio-three.example/privacypolicy";
        }
        // This flag is read from the metadata on each call rather than cached like the project id.
        if (AppMetaDataHandler.getAppMetaDataFromActivity(activity).useSvPrivacyPolicy) {
            url = url + "-sv";
        }

        return url;
    }

    public static String getSupportEmail(Activity activity) {
        // Projects 13, 23 and 21 get the second address; every other project gets the first.
        return isProjectThirteen(activity) || isProjectTwentyThree(activity) || isProjectTwentyOne(activity) ? "support@studio-two.example" : "support@studio-one.example";
    }

    public static String getIconExtension(Activity activity) {
        // Projects 3 and 9 use jpg icons; all others use png.
        return isProjectThree(activity) || isProjectNine(activity) ? "jpg" : "png";
    }

    public static String getShareMimeType(Activity activity) {
        // Projects 5 and 19 share plain text; the others share a JPEG image.
        return isProjectFive(activity) || isProjectNineteen(activity) ? "text/plain" : "image/jpg";
    }

    public static void saveLaunchTime(Activity activity){
        // Uses the same preferences file and key as getLaunchTime, so the two must stay in step.
        SharedPreferences appPrefs = SettingsPrefs.getSettings(activity, "AppConfig");
        // apply() writes to disk in the background, but the new value is visible to a following
        // getLaunchTime straight away.
        appPrefs.edit().putLong("App_Launch_Time", System.currentTimeMillis()).apply();
    }

    public static long getLaunchTime(Activity activity){
        SharedPreferences appPrefs = SettingsPrefs.getSettings(activity, "AppConfig");
        // 0 is the default for a missing key, so it serves as the never-saved marker. Calling this
        // before saveLaunchTime throws IllegalStateException.
        long ltimeMilli = appPrefs.getLong("App_Launch_Time", 0);
        if(ltimeMilli == 0)
            throw  new IllegalStateException("app lauch time is zero, this is error!");
        return ltimeMilli;
    }

    /**
     * Reads mTagRealProject from the activity's metadata only when nothing is cached. If the
     * metadata value is -1, the exception leaves cachedProjectId at -1, so the next call tries
     * again instead of keeping a bad id.
     */
    private static int loadProjectId(Activity activity) {
        if(cachedProjectId == -1){
            cachedProjectId = AppMetaDataHandler.getAppMetaDataFromActivity(activity).mTagRealProject;
            if(cachedProjectId == -1){
                throw new IllegalStateException("Error!!! You have NOT set mTagRealProject attribute in the concrete project's AppMetaData class!!!");
            }
        }
        return cachedProjectId;
    }
    public static String getFacebookPageUrl(Activity activity){
        // Lookup is by exact package name. Only when it misses do the project-id rules apply, and
        // null is returned when neither matches.
        String packageName = activity.getPackageName();
        String url = facebookPages.get(packageName);

        if(url != null)
            return url;

        // The branches are checked in order, but each project id falls in at most one of them, so
        // the order does not change the result.
        if(isProjectSixteen(activity) || isProjectTwentyOne(activity) || isProjectThirtyTwo(activity))
            return "http://www.facebook.com/example-page-2";
        if(isProjectTwenty(activity))
            return "http://www.facebook.com/example-page-7";
        if(isProjectTwentyTwo(activity) || isProjectTwentyEight(activity))
            return "http://www.facebook.com/example-page-3";
        if(isProjectTwentyFive(activity))
            return "http://www.facebook.com/example-page-8";
        if(isProjectTwentySix(activity))
            return "http://www.facebook.com/example-page-9";
        return null;
    }

    /**
     * Matches package names exactly and case-sensitively; an unknown name gives null, which
     * checkPackageConfigured treats as an error. A new package must be added here, or
     * checkPackageConfigured throws for it. A null packageName throws NullPointerException at the
     * first equals call.
     */
    public static String getShortName(String packageName){
        if(packageName.equals("app.promo"))
            return "AppPromo";

        if(packageName.equals("com.joidlab.weaponfight.free"))
            return "weaponsound_1";

        if(packageName.equals("com.mimetra.nationflagquiz"))
            return "NationflagQ_1";

        if(packageName.equals("com.mimetra.logoquiz"))
            return "LogoFunPlus";

        if(packageName.equals("com.mimetra.logoquiz.free"))
            return "LogoFunPlusFree";

        if(packageName.equals("car.logo.quiz.game.free"))
            return "CarQuiz_choose";

        if(packageName.equals("logo.quiz.car.game.free"))
            return "CarQuiz_1";

        if(packageName.equals("car.logoquiz.flappybird.logosquiz.veldetec.sudoku.car.game"))
            return "CarQuiz_2";

        if(packageName.equals("com.fesdra.logoquiz.football.plus"))
            return "FootballQuizPlus";

        if(packageName.equals("com.mimetra.fblogoquiz"))
            return "FbClubQuiz";

        if(packageName.equals("com.fesdra.logoquiz.ussport"))
            return "UsSportQuiz";

        if(packageName.equals("whats.the.word"))
            return "WTW_1";

        if(packageName.equals("four.pics.one.word.whats.the.word.a4pics1word"))
            return "4P1W_1";
        if(packageName.equals("four.pics.one.word.whats.the.word.f4pics1word"))
            return "4P1W_2";
        if(packageName.equals("four.pics.one.word.whats.the.word.g4pics1word"))
            return "4P1W_3";
        if(packageName.equals("four.pics.one.word.b4pics1word.logo.quiz"))
            return "4P1W_4";
        if(packageName.equals("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.veldetec.sudoku"))
            return "4P1S_1";
        if(packageName.equals("guess.the.brand.logo.quiz.veldetec"))
            return "gtb_1";
        if(packageName.equals("logo.quiz.veldetec.guess.the.brand.a4pics1song"))
            return "gtb_2";
        if(packageName.equals("guess.the.brand.logo.quiz.logos.game"))
            return "gtb_3";
        if(packageName.equals("logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz"))
            return "gtb_4";
        if(packageName.equals("logo.quiz.game.f5.logos.quiz.game"))
            return "gtb_5";
        if(packageName.equals("riddle.me.that.riddles.logo.quiz.veldetec"))
            return "Riddle_1";
        if(packageName.equals("little.riddles.riddle.me.that.guess.the.riddles.swing.copters.logo.quiz.t2048.riddle2"))
            return "Riddle_2";

        if(packageName.equals("guess.the.shadow.play.shadow.quiz.veldetec.logoquiz.sudoku"))
            return "ShadowQ_1";

        if(packageName.equals("game2048.b2048game.twozerofoureight2048.game"))
            return "2048_1";
        if(packageName.equals("game2048.a2048game.logoquiz.number.puzzle.quiz.twozerofoureight"))
            return "2048_2";
        if(packageName.equals("game2048.c2048game.twozerofoureight2048.c204820482048.c2048score.flappy2048.free"))
            return "2048_3";

        if(packageName.equals("veldetec.icon.pop.quiz"))
            return "Icom_1";
        if(packageName.equals("veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku"))
            return "Icom_2";
        if(packageName.equals("veldetec.logoquiz.icon.a2048.a100balls.pianotile"))
            return "Icom_3";
        if(packageName.equals("veldetec.guess.the.icon.quiz.iconpopquiz.popiconquiz"))
            return "Icom_4";
        if(packageName.equals("com.xijam.guessthebrand.logoquiz.moviequiz.veldetec"))
            return "Icom_5";

        if(packageName.equals("guess.the.movie.and.character.guessing.games.veldetec.guessthefilm"))
            return "MovieQ_1";

        if(packageName.equals("bottle.flip.bottle.flip.threed.flip3d.water.bottle.flip.bottleflip3d"))
            return "BottleF_1";

        if(packageName.equals("guess.the.emoji.quiz.c3.emojis.guessemoji.game"))
            return "EmojiQ_3";

        if(packageName.equals("color.shift.color.game.colour.swap"))
            return "ColorSw_1";

        if(packageName.equals("piano.tiles.score.dont.tap.the.white.tile.online.piano.tiles.pt1"))
            return "PianoT_1";

        if(packageName.equals("football.logo.quiz.soccer.club.guess.team.football.trivia.worldcup2018"))
            return "FCLQ_3";

        return null;
    }

    /**
     * loadProjectId already caches the id itself, so this check only skips a call and gives the
     * same result either way.
     */
    public static int getProjectId(Activity activity) {
        if(cachedProjectId == -1){
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId;
    }

    /**
     * Throws IllegalStateException naming the package when getShortName has no entry for it;
     * otherwise it returns normally.
     */
    public static void checkPackageConfigured(String packageName){
        if(getShortName(packageName) == null){
            throw new IllegalStateException("Package Name ["  + packageName +"] has no Short Name configured in AppConfig.");
        }
    }
    /**
     * Each isProjectX check loads the id on first use the same way and then compares it with fixed
     * values, so any of them can throw the loading error.
     */
    public static boolean isProjectOne(Activity activity) {
        if(cachedProjectId == -1){
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 1;
    }

    public static boolean isProjectEight(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 8;
    }

    public static boolean isProjectTwo(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 2;
    }

    public static boolean isProjectSix(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 6;
    }

    public static boolean isProjectThree(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 3;
    }

    public static boolean isProjectFive(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 5;
    }

    public static boolean isProjectNine(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 9;
    }
    public static boolean isProjectTen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 10;
    }
    public static boolean isProjectEleven(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 11;
    }
    public static boolean isProjectTwelve(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 12;
    }
    public static boolean isProjectThirteen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 13;
    }
    public static boolean isProjectFifteen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 15;
    }
    public static boolean isProjectTwentyTwo(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 22;
    }

    public static boolean isProjectTwentyEight(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 28;
    }
    public static boolean isProjectSixteen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 16;
    }
    public static boolean isProjectTwentyOne(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 21;
    }
    public static boolean isProjectThirtyTwo(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 32;
    }
    public static boolean isProjectSeventeen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 17;
    }

    public static boolean isProjectEighteen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 18;
    }
    public static boolean isProjectNineteen(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 19;
    }

    public static boolean isProjectTwenty(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 20;
    }

    public static boolean isProjectTwentyThree(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 23;
    }

    public static boolean isProjectTwentyFive(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        return cachedProjectId == 25;
    }

    public static boolean isProjectTwentySix(Activity activity) {
        if (cachedProjectId == -1) {
            cachedProjectId = loadProjectId(activity);
        }
        // Unlike the other checks, this one matches three ids. Projects 26, 27 and 30 therefore
        // all get the project-26 behaviour, such as its page URL and the second privacy policy
        // URL.
        return cachedProjectId == 26 || cachedProjectId == 27 || cachedProjectId == 30;
    }
}
