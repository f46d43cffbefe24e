/*
 * Empty class; SpaceRenderer takes its package name to look up drawables.
 */
package com.braritro.spacelivewallpaper;

public final class AppInfo {
}
