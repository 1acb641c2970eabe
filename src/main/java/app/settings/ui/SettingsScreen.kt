/*
 * Builds the settings screen from a SettingsViewModel made by a factory over the app container.
 * The view model's settings flow feeds the controls, and each control calls one of its setters.
 * Permission states are read when the screen is first composed and read again on every resume.
 * Export and import open system document pickers. The chosen Uri goes to the view model's suspend
 * exportAll or importFrom in the screen's coroutine scope, and the outcome becomes a snackbar.
 * Each group is a private composable inside a SettingsSection card, laid out in a width-capped
 * LazyColumn under a custom top bar.
 */
package app.settings.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.material.icons.rounded.FileUpload
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.attention.LabeledSwitch
import app.components.AppIconButton
import app.components.CardSurface
import app.components.IconBadge
import app.di.LocalAppContainer
import app.run.LinkKind
import app.run.PermissionState
import app.run.computePermissionStates
import app.run.settingsIntent
import app.theme.Dimens
import app.theme.RowMinHeight
import app.theme.extendedColors
import app.ui.ActionRow
import app.ui.RadioGroup
import fr.tellezo.ding.R
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.data.ThemeMode
import kotlinx.coroutines.launch

/** The settings screen (route "settings"): five sections under a top bar with back. */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    val container = LocalAppContainer.current
    // The factory is remembered per container so recomposition reuses it. viewModel() only runs
    // the initializer when no SettingsViewModel is already stored for the current owner, so the
    // same instance survives configuration changes.
    val factory = remember(container) {
        viewModelFactory {
            initializer { SettingsViewModel(container.appContext, container.settingsRepository, container.repository) }
        }
    }
    val viewModel: SettingsViewModel = viewModel(factory = factory)
    // The view model's stateIn starts with a default AppSettings, so the switches and radio groups
    // can show default values until the repository's first emission arrives.
    val settings by viewModel.settings.collectAsState()
    val context = LocalContext.current
    // This scope runs the snackbars and the export and import calls, and it lives only as long as
    // this screen stays composed.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Read again on every resume, so a permission granted in the system settings shows on return.
    var permissions by remember { mutableStateOf(computePermissionStates(context)) }
    // The block runs at each ON_RESUME, and again if context changes. onPauseOrDispose is required
    // by LifecycleResumeEffect and has nothing to undo here.
    LifecycleResumeEffect(context) {
        permissions = computePermissionStates(context)
        onPauseOrDispose { }
    }
    // Resolved during composition: the launcher callbacks and coroutines below run outside it.
    val exported = stringResource(R.string.settings_exported)
    val exportFail = stringResource(R.string.home_export_fail)
    val importFail = stringResource(R.string.settings_import_fail)
    val openFailed = stringResource(R.string.settings_open_failed)
    // CreateDocument lets the user choose where the JSON is written. A null uri means the picker
    // was dismissed, and then nothing is written and no snackbar appears.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) {
            // exportAll moves its file work to Dispatchers.IO itself. Its Boolean picks the text:
            // true shows the exported message, false the export failure.
            scope.launch { snackbarHostState.showSnackbar(if (viewModel.exportAll(uri)) exported else exportFail) }
        }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            scope.launch {
                // A null count means nothing was saved. Otherwise count chooses the plural form
                // and is also its format argument; for example, 3 gives the plural text for three
                // with 3 filled in.
                val count = viewModel.importFrom(uri)
                snackbarHostState.showSnackbar(
                    if (count == null) importFail
                    else context.resources.getQuantityString(R.plurals.settings_imported, count, count),
                )
            }
        }
    }
    // Read once per context. orEmpty turns a null versionName into empty text instead of failing.
    val versionName = remember(context) {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
    // Side padding follows the current width in dp, checked widest first: 700 gives 24 dp and 900
    // gives 32 dp. The same value is passed to the top bar so its edges line up with the cards.
    val horizontalPadding = Dimens.screenPadding(LocalConfiguration.current.screenWidthDp)
    // The Scaffold padding is applied and then consumed on the Box, so insets already covered by
    // the bars are not added again inside the list.
    Scaffold(
        topBar = { SettingsTopBar(horizontalPadding, onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(
            Modifier.fillMaxSize().padding(padding).consumeWindowInsets(padding),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Capped at 720 dp wide and centred by the Box's TopCenter alignment, so cards stay
            // narrow on tablets. The 32 dp bottom padding leaves space after the last card.
            LazyColumn(
                Modifier.widthIn(max = 720.dp).fillMaxWidth(),
                contentPadding = PaddingValues(horizontalPadding, 8.dp, horizontalPadding, 32.dp),
                verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing),
            ) {
                // Bound references to the view model setters. Each setter launches its own write
                // to the settings repository, and the new value comes back through settings to
                // update these controls.
                item { AppearanceSection(settings, viewModel::setThemeMode, viewModel::setDynamicColor) }
                item {
                    // Argument order matches BehaviourSection's parameters: keep-screen-on, then
                    // haptics, then input mode.
                    BehaviourSection(settings, viewModel::setKeepScreenOn, viewModel::setHaptics, viewModel::setEditorInputMode)
                }
                item {
                    // The row hands back only its kind, and this lambda owns starting the
                    // activity. settingsIntent builds the intent for that kind. If no activity can
                    // handle it, the ActivityNotFoundException becomes a snackbar instead of a
                    // crash.
                    PermissionsSection(permissions) { kind ->
                        try {
                            context.startActivity(settingsIntent(context, kind))
                        } catch (e: ActivityNotFoundException) {
                            scope.launch { snackbarHostState.showSnackbar(openFailed) }
                        }
                    }
                }
                item {
                    // "ding.json" is only the suggested file name. The user can rename it in the
                    // picker, and the MIME type stays the JSON one given to the launcher.
                    DataSection(
                        onExport = { exportLauncher.launch("ding.json") },
                        onImport = { importLauncher.launch(arrayOf("*/*")) },
                    )
                }
                item { AboutTile(versionName) }
            }
        }
    }
}

/**
 * The top bar is a plain Row rather than a Material top app bar. It pads itself for the status bar
 * and uses the caller's horizontal padding.
 */
@Composable
private fun SettingsTopBar(horizontalPadding: Dp, onBack: () -> Unit) {
    Row(
        Modifier.windowInsetsPadding(WindowInsets.statusBars).fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIconButton(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.action_back), onBack)
        // weight(1f) gives the title all width left after the back button, and maxLines = 1 keeps
        // the bar one line tall. The heading semantics let screen readers jump to it.
        Text(
            stringResource(R.string.settings_title),
            Modifier.weight(1f).semantics { heading() },
            maxLines = 1,
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}

/** A titled card holding one group of settings. */
@Composable
private fun SettingsSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The section title is marked as a heading so accessibility navigation can move between
    // sections. The content column spaces the section's controls 16 dp apart.
    CardSurface(Modifier.fillMaxWidth()) {
        Text(
            title,
            Modifier.padding(bottom = 12.dp).semantics { heading() },
            color = extendedColors().brand,
            style = MaterialTheme.typography.labelMedium,
        )
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) { content() }
    }
}

@Composable
private fun AppearanceSection(
    settings: AppSettings,
    onThemeMode: (ThemeMode) -> Unit,
    onDynamicColor: (Boolean) -> Unit,
) = SettingsSection(stringResource(R.string.settings_appearance)) {
    // RadioGroup takes value–label pairs and reports the picked value untyped. The cast back to
    // ThemeMode holds because only ThemeMode values are offered here.
    RadioGroup(
        listOf(
            ThemeMode.SYSTEM to stringResource(R.string.theme_system),
            ThemeMode.LIGHT to stringResource(R.string.theme_light),
            ThemeMode.DARK to stringResource(R.string.theme_dark),
        ),
        settings.themeMode,
        { onThemeMode(it as ThemeMode) },
    )
    // Dynamic colours need Android 12 (API 31).
    val dynamicAvailable = Build.VERSION.SDK_INT >= 31
    // Below API 31 the switch is shown off and disabled, even if the stored flag is true. The
    // stored flag is left unchanged, and DingTheme ignores it there anyway.
    LabeledSwitch(
        stringResource(R.string.settings_dynamic),
        settings.dynamicColor && dynamicAvailable,
        onDynamicColor,
        subtitle = stringResource(
            if (dynamicAvailable) R.string.settings_dynamic_desc else R.string.settings_dynamic_unsupported,
        ),
        enabled = dynamicAvailable,
    )
}

/**
 * Same untyped RadioGroup pattern as the appearance section: only EditorInputMode values are
 * offered, so the cast in the callback holds.
 */
@Composable
private fun BehaviourSection(
    settings: AppSettings,
    onKeepScreenOn: (Boolean) -> Unit,
    onHaptics: (Boolean) -> Unit,
    onInputMode: (EditorInputMode) -> Unit,
) = SettingsSection(stringResource(R.string.settings_behavior)) {
    LabeledSwitch(
        stringResource(R.string.settings_keep_on),
        settings.keepScreenOn,
        onKeepScreenOn,
        subtitle = stringResource(R.string.settings_keep_on_desc),
    )
    // The input mode group has its own label and tighter 8 dp spacing, nested inside the section's
    // 16 dp spacing.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.settings_input_mode), style = MaterialTheme.typography.titleSmall)
        RadioGroup(
            listOf(
                EditorInputMode.CUMULATIVE to stringResource(R.string.mode_cumulative),
                EditorInputMode.DURATION to stringResource(R.string.mode_duration),
            ),
            settings.editorInputMode,
            { onInputMode(it as EditorInputMode) },
        )
    }
    LabeledSwitch(
        stringResource(R.string.settings_haptics),
        settings.haptics,
        onHaptics,
        subtitle = stringResource(R.string.settings_haptics_desc),
    )
}

/**
 * One PermissionRow per entry, in the order of the list. With an empty list only the description
 * text shows.
 */
@Composable
private fun PermissionsSection(
    permissions: List<PermissionState>,
    onPermissionClick: (LinkKind) -> Unit,
) = SettingsSection(stringResource(R.string.settings_permissions_short)) {
    Text(
        stringResource(R.string.settings_permissions_desc),
        color = extendedColors().inkSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
    for (permission in permissions) {
        PermissionRow(permission) { onPermissionClick(permission.kind) }
    }
}

/** One permission: its name and granted state; a tap opens its system settings screen. */
@Composable
private fun PermissionRow(permission: PermissionState, onClick: () -> Unit) {
    val colors = extendedColors()
    // The when has no else branch, so a new LinkKind value will not compile until it gets a title
    // here.
    val title = when (permission.kind) {
        LinkKind.NOTIFICATIONS -> R.string.perm_notifications
        LinkKind.EXACT_ALARMS -> R.string.perm_exact_alarms
        LinkKind.FULL_SCREEN -> R.string.perm_full_screen
    }
    // Branch order decides the text. A permission that is not required shows not-needed even when
    // granted; for example, required=false and granted=true gives perm_not_needed. Only required
    // permissions show granted or denied.
    val state = when {
        !permission.required -> R.string.perm_not_needed
        permission.granted -> R.string.perm_granted
        else -> R.string.perm_denied
    }
    // The whole row is the tap target, at least RowMinHeight (48 dp) tall, and is announced as a
    // button.
    Row(
        Modifier.fillMaxWidth().heightIn(min = RowMinHeight).clickable(role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its colours depend only on granted: a check on the raised tile colour with
        // the success tint, or else a warning on the attention colours.
        IconBadge(
            if (permission.granted) Icons.Rounded.CheckCircle else Icons.Rounded.Warning,
            container = if (permission.granted) colors.tileRaised else colors.attention,
            content = if (permission.granted) colors.success else colors.onAttention,
        )
        Column(Modifier.weight(1f)) {
            Text(stringResource(title), color = colors.ink, style = MaterialTheme.typography.titleSmall)
            Text(stringResource(state), color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // The chevron has no content description because the two texts beside it already describe
        // the row.
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null, tint = colors.inkSecondary)
    }
}

@Composable
private fun DataSection(onExport: () -> Unit, onImport: () -> Unit) =
    SettingsSection(stringResource(R.string.settings_data)) {
        // weight(1f) on both actions splits the row into two equal halves, separated by 8 dp.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ActionRow(stringResource(R.string.settings_export_all), onExport, Modifier.weight(1f), icon = Icons.Rounded.FileUpload)
            ActionRow(stringResource(R.string.settings_import), onImport, Modifier.weight(1f), icon = Icons.Rounded.FileDownload)
        }
    }

/** App name and version, offline notice, licence texts and the source code link. */
@Composable
private fun AboutTile(versionName: String) {
    val colors = extendedColors()
    val context = LocalContext.current
    val sourceUrl = stringResource(R.string.settings_source_url)
    val appName = stringResource(R.string.app_name)
    // This card is built on CardSurface directly, not SettingsSection, so its header can place an
    // icon badge beside the title and app name.
    CardSurface(Modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            IconBadge(Icons.Rounded.Info, container = colors.tileRaised, content = colors.brand)
            Column {
                Text(
                    stringResource(R.string.settings_about),
                    Modifier.semantics { heading() },
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(appName, style = MaterialTheme.typography.headlineSmall)
            }
        }
        // The version string is formatted with two arguments: the app name, then the version name
        // read once in SettingsScreen.
        Text(
            stringResource(R.string.settings_version, appName, versionName),
            Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.titleSmall,
        )
        Text(stringResource(R.string.offline_notice), Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodyMedium)
        Text(stringResource(R.string.settings_license), Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall)
        // clickable comes before padding, so the padding is inside the tap area. A tap sends
        // ACTION_VIEW with the parsed source URL.
        Text(
            stringResource(R.string.settings_source_code),
            Modifier.clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sourceUrl))) }
                .padding(top = 8.dp, bottom = 4.dp),
            style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.Underline),
        )
        Text(stringResource(R.string.settings_app_license), Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodySmall)
    }
}
