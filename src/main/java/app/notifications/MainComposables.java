/*
 * At class load, builds seven shared g0.c_2 wrappers, each pairing a fixed int key with a content
 * constant and passing false as the third argument. Five wrap the PreviewComposables text
 * instances and two wrap SettingsComposables card constants.
 */
package app.notifications;

/**
 * Composable lambda constants used by the settings screen.
 */
public abstract class MainComposables {

    public static final g0.c_2 developerPreviewLambda;
    public static final g0.c_2 lumiPreviewLambda;
    public static final g0.c_2 versionPreviewLambda;
    public static final g0.c_2 releasePreviewLambda;
    public static final g0.c_2 localPreviewLambda;

    public static final g0.c_2 appInfoCard;
    public static final g0.c_2 dataInfoCard;

    static {
        developerPreviewLambda = new g0.c_2(713518694, PreviewComposables.developerPreview, false);
        lumiPreviewLambda = new g0.c_2(-939520497, PreviewComposables.lumiPreview, false);
        versionPreviewLambda = new g0.c_2(210311790, PreviewComposables.versionPreview, false);
        releasePreviewLambda = new g0.c_2(1360144077, PreviewComposables.releasePreview, false);
        localPreviewLambda = new g0.c_2(-1784990932, PreviewComposables.localPreview, false);

        // The two card wrappers take their content from SettingsComposables rather than from
        // PreviewComposables.
        appInfoCard = new g0.c_2(-463960064, SettingsComposables.APP_INFO_CARD, false);

        dataInfoCard = new g0.c_2(190836103, SettingsComposables.DATA_INFO_CARD, false);
    }
}
