/*
 * Renders the assistant chat screen in Compose. It shows a message list and an input bar that
 * sends typed text, a picked image or a voice recording, plus a dialog that clears the
 * conversation. AssistantScreen owns the short-lived UI state (draft text, attachment URI,
 * recording flag, dialog flag) and the recorder, reads messages and the loading flag from the view
 * model's uiState, and routes user actions to send, sendAudio and clear. InputBar keeps only its
 * focus state and reports what the user does through callbacks. Each message passes through
 * MessageRow into MarkdownText, which splits it into paragraph and list blocks and uses
 * parseInlineMarkdown for bold spans.
 */
package app.assistant

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.assistant.AssistantViewModel as ChatViewModel
import com.landevan.financas.R
import app.finance2.ChatMessage
import app.theme.ArxTheme as AppTheme

/**
 * Non-greedy, so "**a** and **b**" yields two bold spans rather than one. Dot does not cross
 * newlines, but paragraph text reaches it with newlines already replaced by spaces.
 */
val boldPattern = Regex("\\*\\*(.+?)\\*\\*")
/**
 * Needs whitespace after the single marker, so a line opening with "**bold**" is not taken as a
 * bullet, because its second character is another asterisk.
 */
val bulletPattern = Regex("^\\s*[-*]\\s+")
/**
 * Accepts "1." or "1)" followed by whitespace; the digits themselves are discarded later and items
 * are renumbered.
 */
val numberedPattern = Regex("^\\s*\\d+[.)]\\s+")
/**
 * Multiline mode strips one to six leading hashes on every line. A line of seven hashes keeps one:
 * "####### x" becomes "# x".
 */
val headerPattern = Regex("(?m)^#{1,6}\\s*")

/**
 * Screen entry point; onBack is invoked only by the top bar's back arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssistantScreen(
    onBack: () -> Unit,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var input by remember { mutableStateOf("") }
    var attachment by remember { mutableStateOf<Uri?>(null) }
    var isRecording by remember { mutableStateOf(false) }
    var showClearDialog by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // One recorder per composition. The effect below releases it when the screen leaves
    // composition, so a recording in progress is not left holding the microphone.
    val recorder = remember { VoiceRecorder(context) }

    DisposableEffect(Unit) {
        onDispose { recorder.release() }
    }

    // A picked image replaces any earlier attachment. If the picker returns null, the attachment
    // is cleared.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        attachment = uri
    }
    // Runs only after the runtime permission prompt. On denial nothing changes, so the mic button
    // stays in its idle state.
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            recorder.start()
            isRecording = true
        }
    }

    // Keep the newest message in view
    LaunchedEffect(state.messages.size) {
        // The key is the message count, so this runs only when a message is added or removed, not
        // when an existing one changes. The guard avoids scrolling to index -1 on an empty list.
        if (state.messages.isNotEmpty()) {
            listState.animateScrollToItem(state.messages.size - 1)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { MainScreen() },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (state.messages.isNotEmpty()) {
                        // The clear action only opens the confirmation dialog; nothing is deleted
                        // until the dialog is confirmed.
                        IconButton(onClick = { showClearDialog = true }) {
                            ClearConversationIcon()
                        }
                    }
                },
            )
        },
        bottomBar = {
            Column(Modifier.padding(vertical = 8.dp)) {
                // The preview and its remove button appear only while an attachment is set.
                // Removing it just drops the URI from state.
                attachment?.let { uri ->
                    AttachmentImage(
                        uri = uri,
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                            .size(96.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop,
                    )
                    IconButton(onClick = { attachment = null }) { RemoveImageIcon() }
                }
                // On send, the draft and attachment are passed to the view model first and then
                // reset, so the call receives the values that were on screen.
                InputBar(
                    text = input,
                    onTextChange = { input = it },
                    isLoading = state.isLoading,
                    isRecording = isRecording,
                    hasAttachment = attachment != null,
                    onAttach = { pickImage.launch("image/*") },
                    onMic = {
                        if (isRecording) {
                            // Stopping clears the flag before stop() runs. When stop() returns
                            // null, no audio is sent and the recording is simply discarded.
                            isRecording = false
                            recorder.stop()?.let { viewModel.sendAudio(it) }
                        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            // If permission is already held, recording starts right away;
                            // otherwise the launcher above starts it once the user grants it.
                            recorder.start()
                            isRecording = true
                        } else {
                            micPermission.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    },
                    onSend = {
                        viewModel.send(input, attachment)
                        input = ""
                        attachment = null
                    },
                )
            }
        },
    ) { padding ->
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // An empty chat offers the suggested questions; a tap sends one.
            if (state.messages.isEmpty()) {
                // Only String entries of the suggestion list are shown. A tapped chip is sent
                // directly without touching the draft field.
                items(ChatSuggestions.SUGGESTED_QUESTIONS.filterIsInstance<String>()) { question ->
                    SuggestionChip(onClick = { viewModel.send(question, null) }, label = { Text(question) })
                }
            }
            // Messages render after the suggestions, which exist only while the list is empty, so
            // the two never appear together.
            items(state.messages) { message -> MessageRow(message) }
            // The placeholder bubble sits last, so the auto-scroll to the last message index stops
            // just above it.
            if (state.isLoading) {
                item { LoadingIndicator() }
            }
        }
    }

    // Confirm clears the conversation and closes the dialog; dismissing or cancelling only closes
    // it.
    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clear()
                    showClearDialog = false
                }) { Text("Limpar") }
            },
            dismissButton = {
                TextButton(onClick = { showClearDialog = false }) { Text("Cancelar") }
            },
            title = { ClearDialogTitle() },
            text = { ClearDialogText() },
        )
    }
}

/**
 * Stateless input row. The parent decides what each callback does, and this function only chooses
 * which controls are enabled and which icon shows.
 */
@Composable
fun InputBar(
    text: String,
    onTextChange: (String) -> Unit,
    isLoading: Boolean,
    isRecording: Boolean,
    hasAttachment: Boolean,
    onAttach: () -> Unit,
    onMic: () -> Unit,
    onSend: () -> Unit,
) {
    // Focus is tracked here only to colour the border. For canSend, && binds before ||:
    // whitespace-only text with no attachment gives false, and so does any input while isLoading
    // is true.
    var focused by remember { mutableStateOf(false) }
    // An attachment alone is enough to send; nothing is sent while a reply is loading
    val canSend = !(text.isBlank() && !hasAttachment || isLoading)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.lg)
            .clip(MaterialTheme.shapes.extraLarge)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .border(
                1.dp,
                when {
                    // Recording takes priority over focus, so the border stays red even if the
                    // field still holds focus.
                    isRecording -> MaterialTheme.colorScheme.error
                    focused -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.outlineVariant
                },
                MaterialTheme.shapes.extraLarge,
            )
            .padding(AppTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Attaching is blocked while recording or waiting for a reply, so the attachment cannot
        // change under an ongoing send.
        IconButton(onClick = onAttach, enabled = !isRecording && !isLoading) {
            AttachImageIcon()
        }

        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // While recording, the text field is replaced by a status label, which removes it from
            // composition along with its focus handling.
            if (isRecording) {
                Text(
                    text = "Gravando\u2026 toque em parar pra enviar",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyLarge,
                )
            } else {
                // Single line with the IME Send action; the keyboard action checks canSend itself,
                // so blank input cannot be sent from the keyboard.
                BasicTextField(
                    value = text,
                    onValueChange = onTextChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.spacing.xxs)
                        .onFocusChanged { focused = it.isFocused },
                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        imeAction = ImeAction.Send,
                    ),
                    keyboardActions = KeyboardActions(onSend = { if (canSend) onSend() }),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                    decorationBox = { innerTextField ->
                        Box {
                            // The hint shows only for a truly empty draft, so a draft of spaces
                            // hides it even though it cannot be sent.
                            if (text.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.chat_hint),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                            innerTextField()
                        }
                    },
                )
            }
        }

        // The round button sends when possible, otherwise starts or stops recording
        val sendReady = canSend && !isRecording
        // The button stays enabled while loading only if a recording is active, so a recording can
        // always be stopped. Example: loading and not recording means sendReady is false and the
        // button is disabled.
        IconButton(
            onClick = { if (sendReady) onSend() else onMic() },
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(
                    when {
                        isRecording -> MaterialTheme.colorScheme.error
                        sendReady -> MaterialTheme.colorScheme.primary
                        else -> MaterialTheme.colorScheme.surfaceContainerLow
                    },
                ),
            enabled = !isLoading || isRecording,
        ) {
            Icon(
                imageVector = when {
                    isRecording -> Icons.Filled.Stop
                    sendReady -> Icons.AutoMirrored.Filled.Send
                    else -> Icons.Filled.Mic
                },
                contentDescription = when {
                    isRecording -> "Parar e enviar"
                    sendReady -> "Enviar"
                    else -> "Gravar áudio"
                },
            )
        }
    }
}

@Composable
fun MessageRow(message: ChatMessage) {
    val fromUser = message.fromUser
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (fromUser) Arrangement.End else Arrangement.Start,
    ) {
        // Bubbles are capped at 296dp wide. The corner order is top-start, top-end, bottom-end,
        // bottom-start, so the 4dp tail corner sits at the bottom on the side the bubble is
        // aligned to.
        Surface(
            modifier = Modifier.widthIn(max = 296.dp),
            shape = RoundedCornerShape(18.dp, 18.dp, if (fromUser) 4.dp else 18.dp, if (fromUser) 18.dp else 4.dp),
            color = if (fromUser) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerHighest,
            contentColor = if (fromUser) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
        ) {
            Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                // LocalContentColor here resolves to the Surface's contentColor, so text matches
                // the bubble's colour scheme.
                MarkdownText(
                    text = message.text,
                    color = LocalContentColor.current,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

/**
 * Recognises a small Markdown subset: headers are dropped, plus bullet lists, numbered lists and
 * bold text. Any other syntax is shown literally.
 */
@Composable
fun MarkdownText(
    text: String,
    color: Color,
    style: TextStyle,
) {
    // Paragraphs separated by blank lines, with headers stripped
    val blocks = remember(text) {
        // Headers are removed before splitting, so a header line merges into the paragraph it
        // belongs to. Two or more newlines end a block.
        text.trim().replace(headerPattern, "")
            .split("\n{2,}".toPattern())
            .filter { it.isNotBlank() }
    }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        blocks.forEach { block ->
            val lines = block.lines().filter { it.isNotBlank() }
            when {
                // The isNotEmpty guard matters because all() is true on an empty list. A block
                // becomes a list only if every non-blank line has a marker; one plain line makes
                // it a paragraph.
                lines.isNotEmpty() && lines.all { bulletPattern.containsMatchIn(it) } -> {
                    val items = lines.map { "•" to parseInlineMarkdown(bulletPattern.replaceFirst(it, "")) }
                    ListItems(items, color, style)
                }
                // Items are renumbered from 1 in order: "3) x" and "7) y" display as "1." and
                // "2.".
                lines.isNotEmpty() && lines.all { numberedPattern.containsMatchIn(it) } -> {
                    val numbered = lines
                        .mapIndexed { i, s -> "${i + 1}." to parseInlineMarkdown(numberedPattern.replaceFirst(s, "")) }
                    ListItems(numbered, color, style)
                }
                else -> {
                    // Single newlines inside a paragraph become spaces, so soft-wrapped text
                    // reflows and bold markers can pair across the original line breaks.
                    val annotated = parseInlineMarkdown(block.replace("\n", " "))
                    Text(
                        text = annotated,
                        color = color,
                        style = style,
                    )
                }
            }
        }
    }
}

/**
 * Each pair is a marker and its content. The content takes the remaining width, so wrapped lines
 * stay aligned right of the marker.
 */
@Composable
fun ListItems(
    items: List<Pair<String, AnnotatedString>>,
    color: Color,
    style: TextStyle,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items.forEach { (bullet, content) ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                Text(text = bullet, color = color, style = style)
                Text(text = content, color = color, style = style, modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Backticks are removed and the text is trimmed first. Example "a **b** c": the match covers
 * indices 2..6, so "a " is appended, then "b" in bold, then last becomes 7 and " c" is appended.
 */
fun parseInlineMarkdown(text: String): AnnotatedString {
    val clean = text.replace("`", "").trim()
    return buildAnnotatedString {
        var last = 0
        // Matches come in order without overlap, so last never exceeds the start of the next match
        // and substring stays in range.
        boldPattern.findAll(clean).forEach { m ->
            append(clean.substring(last, m.range.first))
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(m.groupValues[1])
            }
            last = m.range.last + 1
        }
        // The trailing text after the last match, or the whole string when nothing matched. An
        // unpaired "**" stays literal.
        append(clean.substring(last))
    }
}

/**
 * Shaped like an assistant bubble with its start-side tail, and left-aligned because the Row has
 * no end arrangement.
 */
@Composable
fun LoadingIndicator() {
    Row(Modifier.fillMaxWidth()) {
        Surface(
            shape = RoundedCornerShape(18.dp, 18.dp, 18.dp, 4.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
        ) {
            Text(
                text = stringResource(R.string.loading_response),
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Nothing is drawn until the bitmap loads, or at all if loadBitmap gives null.
 */
@Composable
fun AttachmentImage(uri: Uri, modifier: Modifier, contentScale: ContentScale) {
    val context = LocalContext.current
    // The state holder is not keyed on uri, so after the URI changes, the previous image stays
    // visible until the new load finishes.
    val bmp = remember { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(uri) {
        // The effect restarts when uri changes, cancelling a load still running for the previous
        // URI.
        bmp.value = loadBitmap(context, uri)
    }
    bmp.value?.let { Image(it, contentDescription = "Imagem anexada", modifier = modifier, contentScale = contentScale) }
}
