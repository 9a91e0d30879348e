// Stand-in for the RongCloud IM kit (io.rong.imkit.IExtensionModule): a module of the chat input bar.
package io.rong.imkit;

public interface IExtensionModule {
}
