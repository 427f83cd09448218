package flc.ast;

import stark.common.core.base.BaseAppWithSplash;

public class App extends BaseAppWithSplash {
}
