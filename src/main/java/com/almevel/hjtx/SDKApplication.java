package com.almevel.hjtx;

import com.zalnevex.open.PYWPoxyApplication;

/**
 * 游戏Application继承PYWPoxyApplication
 * @see com.zalnevex.open.PYWPoxyApplication 
 * 
 */
public class SDKApplication extends PYWPoxyApplication {

}
