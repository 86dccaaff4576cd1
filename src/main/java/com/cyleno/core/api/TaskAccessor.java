package com.cyleno.core.api;

/**
 * Controls a running task: it tells the task when the user asks to cancel it
 * and shows the task's progress messages.
 */
public interface TaskAccessor
{
    boolean isCancelRequested();

    void progress(String message);

}//end of TaskAccessor
