// Stand-in for the IM cloud SDK's module interface (the maker's IM SDK, not available): a module
// registers its handler with IMModule.
package com.im.outlet;

import com.im.mobile.YYHandler;

public interface IManager {
    YYHandler getHandler();
}
