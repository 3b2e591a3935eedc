/*
 * Stand-in for the support library's ActionBar, which no registry here serves:
 * it hands hide() on to the platform's action bar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        bar.hide();
    }
}
