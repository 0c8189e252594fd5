package logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
