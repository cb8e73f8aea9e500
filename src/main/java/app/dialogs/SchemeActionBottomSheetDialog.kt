package app.dialogs

/**
 * The scheme sheet on the map under the name its collectors and click routers use
 * (collectSchemeActions, SchemeActionCollector2, DialogClickListener, RoutedClickListener,
 * PayloadClickListener, BoundPairClickListener kind 0): one class, SchemeDownloadDialog.
 */
typealias SchemeActionBottomSheetDialog = SchemeDownloadDialog
