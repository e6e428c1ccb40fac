/*
 * Release guard whose flag is set separately from release. Only nested classes can extend it
 * because the constructor is private, and ReleasableGuard's volatile flag makes setReleased
 * visible across threads.
 */
package com.drarerix.emoticon.love.screen;

public abstract class Releasable {

    private Releasable() {
    }

    abstract void setReleased(boolean released);

    /**
     * Throws if this object has already been marked as released.
     */
    public abstract void release();


    public static final class ReleasableGuard extends Releasable {

        private volatile boolean released;

        @Override
        public final void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public final void setReleased(boolean released) {
            this.released = released;
        }
    }
}
