/*
 * Shared SLF4J loggers with fixed names; NameTagHooks writes its name tag debug lines to the
 * entity-renderer one.
 */
package net.zalvanor.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerUtil {
    public static final Logger TEXT_MIXIN_LOGGER = LoggerFactory.getLogger("TierTagger/TextMixin");
    public static final Logger ENTITY_RENDERER_MIXIN_LOGGER = LoggerFactory.getLogger("TierTagger/EntityRendererMixin");
}
