/*
 * Uses BaseGameConfig's parsing unchanged, adding no fields or behavior.
 */
package base.platform;

import base.data.AllUseData;

public class SDGameConfig extends BaseGameConfig {

	public SDGameConfig(AllUseData config) {
		super(config);
	}
}
