// Stand-in for the RongCloud IM kit (io.rong.imkit.DefaultExtensionModule): the input bar's built-in module.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
