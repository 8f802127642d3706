package com.config.util;

import com.helper.util.BaseUtil;

// isEmptyOrNull and isConnected are the helper library's.
public class SupportUtil extends BaseUtil {
}
