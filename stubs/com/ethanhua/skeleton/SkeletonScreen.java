/*
 * Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry here serves:
 * a placeholder shown in place of a view while its content loads.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
