/*
 * Base for actions that share the OptionsFactory options and a ContextHolder; callers run execute,
 * which is final and only delegates to the subclass's perform.
 */
package com.prilelin.fb.core.actions;

import com.prilelin.fb.core.ContextHolder;
import com.prilelin.fb.core.Options;
import com.prilelin.fb.core.OptionsFactory;

public abstract class BaseAction {

    protected Options options = OptionsFactory.getOptions();

    protected ContextHolder holder;

    public BaseAction(ContextHolder holder) {
        this.holder = holder;
    }

    /**
     * Execute this action
     */
    public final void execute() {
         perform();
    }

    /**
     * Implement the concrete work of this action
     */
    protected abstract void perform();

}
