package com.ixrorix.education.utils;

/**
 * The image engine the app hands to the Matisse picker: Matisse's Glide engine under the app's
 * name.
 */
public class GlideEngine extends com.zhihu.matisse.engine.impl.GlideEngine {
}
