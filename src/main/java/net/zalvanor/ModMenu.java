/*
 * Gives Mod Menu a config screen factory that builds a CustomConfigScreen through its constructor
 * on each request.
 */
package net.zalvanor;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.zalvanor.config.CustomConfigScreen;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return CustomConfigScreen::new;
	}
}
