/*
 * Base type for an action that runs through one no-argument execute call.
 */
package app.misc;

public abstract class AbstractAction {
   public abstract void execute();
}
