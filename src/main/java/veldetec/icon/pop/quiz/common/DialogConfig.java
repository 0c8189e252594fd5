/*
 * The shared screens ask a subclass of this for the concrete activity class to open for each of
 * four screens.
 */
package veldetec.icon.pop.quiz.common;

/**
 * The app's activity class for each screen.
 */
public abstract class DialogConfig {
    public abstract Class stageListActivity();

    public abstract Class iconListActivity();

    public abstract Class wordQuizActivity();

    public abstract Class guessOverActivity();
}
