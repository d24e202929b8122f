package ly.img.android.sdk.models.config.interfaces;

import ly.img.android.sdk.models.config.AbstractConfig;

/**
 * An entry of the editor's tool menu.
 */
public interface ToolConfigInterface extends DataSourceInterface<AbstractConfig.BindData> {
}
