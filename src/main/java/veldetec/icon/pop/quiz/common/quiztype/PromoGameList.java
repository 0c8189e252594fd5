/*
 * Provides a single shared game list that supplies a fixed set of package names to GameListBase.
 * The first getInstance call fixes the activity and the ad flag; later calls return that instance
 * and ignore their arguments.
 */
package veldetec.icon.pop.quiz.common.quiztype;

import android.app.Activity;

import com.mimetra.util.GameListBase;

public class PromoGameList extends GameListBase {
   
    private PromoGameList(Activity act, boolean adMobEnabled){
        super(act, adMobEnabled);
    }

    private static PromoGameList instance;

    public static PromoGameList getInstance(Activity act, boolean adMobEnabled){
        if (instance==null){
            instance=new PromoGameList(act,adMobEnabled);
        }

        return instance;
    }

    @Override
    protected String[] getPackageNames(){
         // A new array is built on each call.
         String packageNames[]={
       "game2048.b2048game.twozerofoureight2048.game",
      "veldetec.logoquiz.icon.a2048.a100balls.pianotile",
      "piano.tiles.score.dont.tap.the.white.tile.online.piano.tiles.pt1"

         };

         return packageNames;
    }
}
