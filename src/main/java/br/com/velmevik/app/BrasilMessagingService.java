/*
 * Turns incoming push data into native messaging notifications and keeps each conversation's state
 * as one JSON object under "rooms" in the "conversation-notifications" preferences.
 * onMessageReceived appends a message to its room, then saveRooms, postConversationNotification
 * (tag = conversation, id 1) and updateSummaryNotification (id 1001) run in that order. Later
 * callbacks for previews, images, avatars, replies and reads first check the room's generation and
 * the session token, then edit the room, save it and post it again. The static methods that load,
 * edit and save rooms are synchronized on the class, and onMessageReceived takes the same lock, so
 * these read-modify-write cycles do not interleave.
 */
package br.com.velmevik.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelpers;
import unnamed.Assertions;
import unnamed.AvatarLoader;
import unnamed.BigTextStyleBuilder;
import unnamed.BubbleSettings;
import unnamed.CallNotifier;
import unnamed.CallPerson;
import unnamed.CompactSet;
import unnamed.ContentQuery;
import unnamed.ConversationStyle;
import unnamed.DebugLog;
import unnamed.ExceptionUtils;
import unnamed.ImageCache;
import unnamed.MediaGalleryHelper;
import unnamed.MemberAvatars;
import unnamed.MessageData;
import unnamed.NameHelper;
import unnamed.NotificationActionBuilder;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.OperationNotificationHelper;
import unnamed.PayloadEncoder;
import unnamed.PreviewFetcher;
import unnamed.PushMessage;
import unnamed.ReadTrim;
import unnamed.ReplyInput;
import unnamed.ShortcutEntry;
import unnamed.ShortcutQueries;
import unnamed.SocialNotifications;
import unnamed.StringJoiner;
import unnamed.StyleMessage;

/**
 * serviço de mensagens em segundo plano que lida com notificações nativas
 */
public class BrasilMessagingService extends FirebaseMessagingService {
/**
 * The unreadIds array wins when present; otherwise the stored count is used, floored at zero, so a
 * count of -2 reads as 0 and a count of 3 with no unreadIds reads as 3.
 */
public static int getUnreadCount(JSONObject room) {
var unread = room.optJSONArray("unreadIds");
return unread == null ? Math.max(0, room.optInt("count")) : unread.length();
}

/**
 * atualiza o avatar de uma conversa já exibida na notificação nativa.
 */
public static synchronized void updateRoomAvatar(Context context, String conversation, String token,
		String generation, String avatar) {
// Nothing happens unless native push is enabled and the caller's token equals the current session
// value.
if(context.getSharedPreferences("native-push",Context.MODE_PRIVATE).getBoolean("enabled", false)
&&token.equals(NotificationHelper.readSessionValue(context))) {
try{
var rooms=loadRooms(context);
var room = rooms.optJSONObject(conversation);
// A changed generation means the room was recreated after its notification went away, so an avatar
// meant for the older room is dropped.
if(room == null || !generation.equals(room.optString("generation"))) return;
boolean visible=false;
// Only the conversation notification (tag = conversation, id 1) counts; the avatar is not applied
// to a room whose notification is gone.
for(var active:context.getSystemService(NotificationManager.class).getActiveNotifications()) {
if(conversation.equals(active.getTag())&&active.getId()==1) {
visible=true;break;
}
}
if(!visible) return;
// The photo and the check time are stored even when the avatar is unchanged; only the repost and
// summary refresh below depend on a change.
AppHelpers.saveRoomPhoto(context,conversation,avatar);
var old=room.optString("avatar", "");
var current=avatar.equals(old);
room.put("avatar", avatar).put("avatarCheckedAt", System.currentTimeMillis());
saveRooms(context,rooms);
if(!current){
// Reposting with alertOnce keeps the avatar refresh from sounding again; the summary is refreshed
// only if it is already shown.
postConversationNotification(context,conversation,room,true);
updateSummaryIfPresent(context,rooms);
}
}catch(Exception ignored){}
}
}

/**
 * guarda a imagem de uma mensagem que ainda não tinha arquivo e atualiza a notificação.
 */
public static synchronized void attachMessageImage(Context context, String conversation, String token,
		String generation, long messageId, byte[] data, boolean png) {
// hasPendingImage already covers the session, the generation, the visible notification and a
// message that still has no cached file, so duplicate or late deliveries end here.
if(!hasPendingImage(messageId, context, conversation, token, generation)) return;
try {
var rooms=loadRooms(context);
var room=rooms.getJSONObject(conversation);
var messages=room.getJSONArray("messages");
for(int i=0;i<messages.length();i++){
var message=messages.getJSONObject(i);
// Only the first message with this id gets the key; if none matches, the rooms are still saved and
// the notification is reposted unchanged.
if(message.getLong("id")!=messageId) continue;
var key=ImageCache.store(context,data,png);
message.put("imageKey",key).put("imageMime",png?"image/png":"image/jpeg");
break;
}
saveRooms(context,rooms);
postConversationNotification(context,conversation,room,true);
} catch(Exception ignored) {}
}

/**
 * aplica os dados de prévia recebidos do servidor às mensagens de uma notificação ativa.
 */
public static synchronized void applyRoomUpdate(Context context, String conversation, String token,
		String generation, JSONObject update) {
// Updates for a notification that is no longer shown, or for an older generation, are ignored.
if(!isNotificationActive(context,conversation,generation,token)) return;
try{
var rooms=loadRooms(context);
var room=rooms.getJSONObject(conversation);
var local=room.getJSONArray("messages");
var remote=update.getJSONArray("messages");
if(update.has("roomPhoto")) {
var photo=update.optString("roomPhoto");
// uma foto não vazia só é aceita se puder ser decodificada.
var accepted=photo.isEmpty();
// An empty photo is accepted and clears both the room avatar and the saved room photo.
if(!accepted){
var decoded=AvatarLoader.decodeJpegDataUri(photo);
accepted=decoded!=null;
// The decoded bitmap only proves the data URI is valid, so it is released right away.
if(accepted) decoded.recycle();
}
if(accepted){
room.put("avatar",photo);AppHelpers.saveRoomPhoto(context,conversation,photo);}
}
var selfUpdate=update.optJSONObject("self");
// A self object without an avatar key stores an empty string, which buildSenderPerson turns into a
// person with no icon.
if(selfUpdate!=null)room.put("selfAvatar",selfUpdate.optString("avatar"));
// Member avatars are updated for every sender in the update, including senders whose messages are
// no longer kept in the local list.
for(int i=0;i<remote.length();i++){
var source=remote.getJSONObject(i).optJSONObject("sender");
if(source!=null)MemberAvatars.updateMember(context,conversation,source.optLong("serial"),source.optLong("version"),source.optString("avatar"));
}
var missing=update.optJSONArray("unavailable");
for(int i=0;i<local.length();i++){
var message=local.getJSONObject(i);
// Ids the server reports as unavailable are marked ready at version 3 with no image or audio, so
// buildPreviewPayload stops asking for them.
if(missing!=null)for(int j=0;j<missing.length();j++)if(missing.optLong(j)==message.optLong("id")){
message.put("previewReady",true).put("previewVersion",3)
.put("hasImage",false).put("audio",false).remove("senderAvatar");
}
for(int j=0;j<remote.length();j++){
var source=remote.getJSONObject(j);
// Each local message takes its data from the remote entry with the same id; the sender name falls
// back to the stored name and senderKey becomes "member-" plus the serial.
if(source.optLong("id")!=message.optLong("id")) continue;
var sender=source.getJSONObject("sender");
var media=source.optJSONObject("media");
// A voice note needs the media marked playable and the mime type accepted by Assertions for this
// message's self flag.
var audio=media!=null&&media.optBoolean("playable")&&Assertions.isPlayableAudio(media.optString("mime"),message.optBoolean("self"));
message.put("sender",sender.optString("name",message.optString("sender")))
.put("senderKey","member-"+sender.optLong("serial"))
.put("senderVersion",sender.optLong("version"))
.put("senderAvatar",sender.optString("avatar"))
.put("link",NameHelper.sanitizeLink(source.optString("link")))
.put("previewReady",true).put("previewVersion",3)
.put("hasImage",media!=null&&media.optBoolean("previewable"))
.put("audio",audio);
// Voice notes show a fixed label instead of their text.
if(message.optBoolean("audio"))message.put("text","Mensagem de voz");
}
}
saveRooms(context,rooms);
postConversationNotification(context,conversation,room,true);
updateSummaryIfPresent(context,rooms);
}catch(Exception ignored){}
}

public static PendingIntent createActionIntent(Context context,String conversation,String action,long lastId){
var room=loadRooms(context).optJSONObject(conversation);
var generation=room==null?"":room.optString("generation");
return PendingIntent.getBroadcast(context,0,new Intent(context,NotificationActionReceiver.class)
.setAction(action)
.setData(Uri.parse(
"cpa://notification/"+conversation+"/"+action+"/"+generation))
.putExtra("conversation",conversation).putExtra("generation",generation)
.putExtra("lastId",lastId),("reply".equals(action)?PendingIntent.FLAG_MUTABLE:PendingIntent.FLAG_IMMUTABLE)
|PendingIntent.FLAG_UPDATE_CURRENT);
}

public static synchronized void setReplyError(Context context,String conversation,String generation,
		String token,String error){
// The error is shown as the notification's subtext until appendSelfReply or markMessagesRead
// removes it.
if(!isReplyAllowed(context,conversation,generation,token))return;
try{
var rooms=loadRooms(context);
var room=rooms.getJSONObject(conversation);
room.put("replyError",error);
saveRooms(context,rooms);
postConversationNotification(context,conversation,room,true);
}catch(Exception ignored){}
}

/**
 * Shuts down every kind of app notification and the work behind it. Previews, audio, voice replies
 * and jobs stop first, then the notifications, the shortcuts and finally the stored state.
 */
public static synchronized void clearAllNotifications(Context context){
context.getSystemService(NotificationManager.class).cancel(2311);
NotificationAudioService.stopPlayback(context);NotificationVoiceReplyService.dismiss(context);
NotificationVoiceReplyUploadJob.cancelAllUploads(context);
context.getSystemService(JobScheduler.class).cancel(NotificationPreviewJob.JOB_ID);
// listFiles returns null when the preview folder does not exist, hence the null check.
var previews=new File(context.getCacheDir(),"notification-previews").listFiles();
if(previews!=null)for(var file:previews){
// URI grants for each preview file are revoked before the file is deleted; a file the provider
// cannot map is still deleted.
try{context.revokeUriPermission(FileProvider.getUriForFile(context,
context.getPackageName()+".notification-media",file),Intent.FLAG_GRANT_READ_URI_PERMISSION);}catch(Exception ignored){}
file.delete();
}
InspirationJob.setEnabled(context,false);
context.getSharedPreferences("daily-inspiration",Context.MODE_PRIVATE).edit().clear().apply();
OperationNotificationHelper.clearOperationNotifications(context,true);
CallNotifier.cancelAllCalls(context);SocialNotifications.clearAll(context);
var notifications=context.getSystemService(NotificationManager.class);
// This cancels each conversation notification in the "cpa-conversations" group and the summary (id
// 1001), using both tag and id because conversation notifications are tagged.
for(var notification:notifications.getActiveNotifications())if("cpa-conversations".equals(notification.getNotification().getGroup())||
notification.getId()==1001)notifications.cancel(notification.getTag(),notification.getId());
AvatarLoader.removeShortcuts(context,new ArrayList<>(context.getSharedPreferences("conversation-notifications",Context.MODE_PRIVATE)
.getStringSet("shortcuts",Collections.emptySet())));
context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
AvatarLoader.getShortcutInfoSaver(context).getClass();
Iterator<?> listeners=((ArrayList<?>)AvatarLoader.getShortcutListeners(context)).iterator();
if(listeners.hasNext()){if(listeners.next()==null)throw null;throw new ClassCastException();}
context.getSharedPreferences("conversation-notifications",Context.MODE_PRIVATE).edit().clear().apply();
context.getSharedPreferences("message-summary",Context.MODE_PRIVATE).edit().clear().apply();
}

/**
 * aplica uma leitura até a mensagem indicada e remove a notificação quando nada fica pendente.
 */
public static synchronized void markMessagesRead(Context context,long thru,String conversation) {
try{
var rooms=loadRooms(context);
var room=rooms.optJSONObject(conversation);
if(room==null)return;
// Own replies go to ReadTrim as id 0 rather than their real ids.
var next=new JSONArray();var messages=room.getJSONArray("messages");
var ids=new long[messages.length()];
for(int i=0;i<ids.length;i++)ids[i]=messages.getJSONObject(i).optBoolean("self")?0:messages.getJSONObject(i).optLong("id");
// ReadTrim decides which message indexes stay and whether everything is read; bubble state is
// passed because an open bubble changes the outcome.
var result=ReadTrim.compute(ids,thru,isBubbleActive(context,conversation));
for(int index:result.keptIndexes)next.put(messages.getJSONObject(index));
int unreadCount=result.unreadCount;
// quando unreadIds existe, a contagem passa a ser a dos ids ainda não lidos.
var unread=room.optJSONArray("unreadIds");
if(unread!=null){
var kept=new JSONArray();
// Only ids above the read point stay unread: unreadIds [5,7,9] with thru 7 leave [9] and a count
// of 1.
for(int i=0;i<unread.length();i++)if(unread.optLong(i)>thru)kept.put(unread.optLong(i));
room.put("unreadIds",kept);unreadCount=kept.length();
}
// The room is dropped and its notification cancelled only when ReadTrim reports all read and no
// unread id is left.
if(result.allRead&&unreadCount==0){
rooms.remove(conversation);
context.getSystemService(NotificationManager.class).cancel(conversation,1);
}else{
// If trimming would leave the list empty, the newest message is kept, because
// postConversationNotification reads the last message for its time.
if(next.length()==0&&messages.length()>0)next.put(messages.getJSONObject(messages.length()-1));
// A read clears the retained-reply and error flags, so the notification can auto-cancel again and
// loses its error subtext.
room.remove("replyRetained");room.remove("replyError");room.put("messages",next).put("count",unreadCount);
postConversationNotification(context,conversation,room,true);
}
// Rooms are saved and the summary rebuilt in both branches, so a removed room also leaves the
// summary.
saveRooms(context,rooms);updateSummaryNotification(context,rooms);
}catch(Exception ignored){}
}

/**
 * Group rooms return their stored avatar as is; a one-to-one room with no avatar uses the
 * senderAvatar of its newest incoming message, which may itself be empty.
 */
public static String getRoomAvatar(JSONObject room){
String avatar=room.optString("avatar");
if(avatar.isEmpty()&&!room.optBoolean("group")){
var messages=room.optJSONArray("messages");
if(messages!=null)for(int i=messages.length()-1;i>=0;i--){
var message=messages.optJSONObject(i);
if(message!=null&&!message.optBoolean("self"))return message.optString("senderAvatar");
}
}return avatar;
}

/**
 * isNotificationActive calls this check and then adds the visible-notification test.
 */
public static synchronized boolean isReplyAllowed(Context context,String conversation,String generation,String token){
var rooms=loadRooms(context);var room=rooms.optJSONObject(conversation);
// requires a non-empty generation equal to the stored one, a non-empty token equal to the session
// value, and native push enabled.
return room!=null&&generation!=null&&!generation.isEmpty()&&generation.equals(room.optString("generation"))
&&!token.isEmpty()&&token.equals(NotificationHelper.readSessionValue(context))
&&context.getSharedPreferences("native-push",Context.MODE_PRIVATE).getBoolean("enabled",false);
}

/**
 * Makes sure a long-lived shortcut "wcpa-<conversation>" that opens BubbleActivity exists, because
 * the bubble metadata in postConversationNotification refers to it by id. The fingerprint joins
 * the title and the avatar's hash, so for a title "Team" it is "connect-v10:Team:" plus the hash.
 * A match with the stored ":artwork" value and an unchanged intent means there is nothing to do.
 */
public static boolean publishBubbleShortcut(Context context,String conversation,JSONObject room){
String id="wcpa-"+conversation;
String title=room.optString("title","Conversa");
String avatar=getRoomAvatar(room);
String fingerprint="connect-v10:"+title+":"+avatar.hashCode();
List<?> old;
// On Android 11+ ShortcutQueries lists the shortcuts; on older versions the dynamic and pinned
// lists are merged.
if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R)old=ShortcutEntry.fromShortcuts(context,
ShortcutQueries.getShortcuts(context.getSystemService(ShortcutManager.class)));
else{ShortcutManager shortcutManager=context.getSystemService(ShortcutManager.class);
var known=new ArrayList<ShortcutInfo>();
known.addAll(shortcutManager.getDynamicShortcuts());known.addAll(shortcutManager.getPinnedShortcuts());
old=ShortcutEntry.fromShortcuts(context,known);}
ShortcutEntry existing=null;
// Only an enabled shortcut with the same id counts as existing; a disabled one goes down the add
// path.
for(Object item:old){var candidate=(ShortcutEntry)item;if(id.equals(candidate.id)&&candidate.enabled){existing=candidate;break;}}
// Only the shortcut's last intent is compared with the expected action, component, data and extra.
var oldIntent=existing==null?null:existing.intents[existing.intents.length-1];
boolean validIntent=oldIntent!=null&&oldIntent.getComponent()!=null&&
BubbleActivity.class.getName().equals(oldIntent.getComponent().getClassName())&&
Intent.ACTION_VIEW.equals(oldIntent.getAction())&&
("cpa://bubble/"+conversation).equals(oldIntent.getDataString())&&
conversation.equals(oldIntent.getStringExtra("conversation"));
if(existing!=null&&validIntent&&fingerprint.equals(context.getSharedPreferences("conversation-notifications",
Context.MODE_PRIVATE).getString(id+":artwork","")))return true;
Intent intent=new Intent(context,BubbleActivity.class).setAction(Intent.ACTION_VIEW)
.setData(Uri.parse("cpa://bubble/"+conversation))
.putExtra("conversation",conversation);
// The shortcut uses an adaptive initials bitmap, while the person attached to it uses the circular
// avatar.
Bitmap bitmap=AvatarLoader.createInitialsAvatar(context,conversation,title,avatar);
IconCompat icon=IconCompat.createWithAdaptiveBitmap(bitmap);
var person=new CallPerson();person.name=title.isEmpty()?"Conversa":title;
person.icon=IconCompat.createWithBitmap(AvatarLoader.createCircularAvatar(context,conversation,title,avatar));
person.uri=null;person.key=id;person.bot=person.important=false;
var shortcut=new ShortcutEntry();shortcut.context=context;shortcut.id=id;
shortcut.label=title.isEmpty()?"Conversa":title;shortcut.intents=new Intent[]{intent};
shortcut.icon=icon;shortcut.persons=new CallPerson[]{person};shortcut.longLived=true;
var categories=new CompactSet(0);categories.addAll(Collections.singleton("br.com.velmevik.CONVERSATION"));
shortcut.categories=categories;
// A missing label or intent fails without publishing.
if(TextUtils.isEmpty(shortcut.label)) {
DebugLog.fail("Shortcut must have a non-empty label");
return false;
}
if(shortcut.intents==null||shortcut.intents.length==0) {
DebugLog.fail("Shortcut must have an intent");
return false;
}boolean published=false;
if(existing==null) {
// A limit of 0 means no dynamic shortcut can be added, so published stays false.
final int maxShortcuts=context.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity();
// On Android 10 and older the icon is turned into a bitmap before the add.
if(maxShortcuts!=0) {if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q)AvatarLoader.convertIconToBitmap(context,shortcut);
boolean added=true;
if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
context.getSystemService(ShortcutManager.class).pushDynamicShortcut(shortcut.toShortcutInfo());
}else{ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
if(shortcutManager.isRateLimitingActive()){
added=false;
}else{List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
// When the list is full, the shortcut with the highest rank is removed first: with ranks 0, 1, 2
// and a limit of 3, the rank-2 shortcut goes.
if(dynamicShortcuts.size() >= maxShortcuts) {
int highestRank = -1;
String shortcutIdToRemove = null;
for(ShortcutInfo dynamicShortcut:dynamicShortcuts){
if(dynamicShortcut.getRank() > highestRank){
shortcutIdToRemove = dynamicShortcut.getId();
highestRank = dynamicShortcut.getRank();
}
}
shortcutManager.removeDynamicShortcuts(Arrays.asList(shortcutIdToRemove));
}
shortcutManager.addDynamicShortcuts(Arrays.asList(shortcut.toShortcutInfo()));
}
}
// When rate limiting skipped the add, nothing else runs and published stays false.
if(added){
var persisted=AvatarLoader.getShortcutInfoSaver(context);
boolean saved=false;
try{persisted.getClass();
var persistedShortcuts=new ArrayList<ShortcutEntry>();if(persistedShortcuts.size()>=maxShortcuts){
int highestRank=-1;
String shortcutIdToRemove=null;
for(ShortcutEntry item:persistedShortcuts){
if(item.rank > highestRank){
shortcutIdToRemove = item.id;
highestRank = item.rank;
}
}
Arrays.asList(shortcutIdToRemove);
}
Arrays.asList(shortcut);
saved=true;
}catch(Exception ignored){
}finally{
Iterator<?> listeners=((ArrayList<?>)AvatarLoader.getShortcutListeners(context)).iterator();
if(listeners.hasNext()){
if(listeners.next()==null){Collections.singletonList(shortcut);throw null;}
ExceptionUtils.castFailure();
return false;
}
AvatarLoader.reportShortcutUsed(context,shortcut.id);
}
published=saved;
}
}
}else{List<ShortcutEntry> updates=Collections.singletonList(shortcut);
Objects.requireNonNull(updates);
if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.S_V2){
List<ShortcutEntry> copy=new ArrayList<>(updates);
for(var item:updates)item.getClass();
updates=copy;
}
// On Android 10 and older, entries whose icon cannot be turned into a bitmap are left out of the
// update.
if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q)for(var item:new ArrayList<>(updates))
if(!AvatarLoader.convertIconToBitmap(context,item))updates.remove(item);
var infos=new ArrayList<ShortcutInfo>();
for(var item:updates)infos.add(item.toShortcutInfo());
// For an existing shortcut, publishing succeeds only when updateShortcuts returns true.
if(context.getSystemService(ShortcutManager.class).updateShortcuts(infos)){
AvatarLoader.getShortcutInfoSaver(context).getClass();
Iterator<?> listeners=((ArrayList<?>)AvatarLoader.getShortcutListeners(context)).iterator();
if(listeners.hasNext())throw StringJoiner.castError(listeners);
published=true;
}
}
// The set from getStringSet must not be modified, so a copy is extended; clearAllNotifications
// later removes the shortcuts listed there.
if(published){var shortcuts=new HashSet<String>(context.getSharedPreferences("conversation-notifications",
Context.MODE_PRIVATE).getStringSet("shortcuts",Collections.emptySet()));
shortcuts.add(id);
context.getSharedPreferences("conversation-notifications",Context.MODE_PRIVATE).edit()
.putStringSet("shortcuts",shortcuts).putString(id+":artwork",fingerprint).apply();}
return published;}

public static boolean isBubbleActive(Context context,String conversation){
// Bubbles need Android 11, so older versions always return false.
if(Build.VERSION.SDK_INT<Build.VERSION_CODES.R)return false;
// An open BubbleActivity for the conversation counts as a bubble even when the notification
// carries no bubble flag.
boolean activity;synchronized(BubbleActivity.class){activity=BubbleActivity.activeConversations.containsKey(conversation);}
if(activity)return true;
for(var notification:context.getSystemService(NotificationManager.class).getActiveNotifications()){
// Only the first conversation notification found decides the result, through FLAG_BUBBLE.
if(conversation.equals(notification.getTag())&&notification.getId()==1)return(notification.getNotification().flags&Notification.FLAG_BUBBLE)!=0;
}
return false;
}

/** indica se a notificação ainda espera o arquivo de uma imagem. */
public static synchronized boolean hasPendingImage(long messageId,Context context,
		String conversation,String token,String generation){
if(!isNotificationActive(context,conversation,generation,token))return false;
// isNotificationActive requires the room to exist, so optJSONObject cannot return null here.
var messages=loadRooms(context).optJSONObject(conversation).optJSONArray("messages");
if(messages==null)return false;
for(int i=0;i<messages.length();i++){
var message=messages.optJSONObject(i);
if(message==null||message.optLong("id")!=messageId)continue;
// The first message with this id decides the result: it needs an image that has no cached file
// yet.
return message.optBoolean("hasImage")&&ImageCache.find(context,message.optString("imageKey"))==null;
}
return false;
}

public static String getNotificationAvatar(JSONObject room){
var messages=room.optJSONArray("messages");
// For groups, only the newest incoming message is checked; if its sender avatar is empty, the room
// avatar is used instead.
if(room.optBoolean("group")&&messages!=null)for(int i=messages.length()-1;i>=0;i--){
var message=messages.optJSONObject(i);
if(message!=null&&!message.optBoolean("self")){
var avatar=message.optString("senderAvatar");
if(!avatar.isEmpty())return avatar;break;
}
}return getRoomAvatar(room);
}

public static CallPerson buildSenderPerson(String name,String key,String avatar,int size){
// If the avatar cannot be decoded the person has no icon; size is the decode target in pixels.
Bitmap bitmap=AvatarLoader.decodeScaledJpeg(size,avatar);IconCompat icon=null;
if(bitmap!=null)icon=IconCompat.createWithBitmap(bitmap);
var person=new CallPerson();person.name=name;person.icon=icon;person.uri=null;
person.key=key;person.bot=false;person.important=false;return person;
}

public static PendingIntent openConversationIntent(Context context,String conversation){
// The data URI makes the intent unique per conversation; SINGLE_TOP with CLEAR_TOP reuses a
// running main activity instead of stacking a new one.
return PendingIntent.getActivity(context,0,
new Intent(context,NativeMainActivity.class).setData(Uri.parse("cpa://open/"+conversation))
.putExtra("conversation",conversation).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP),
PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
}

public static synchronized ArrayList<String> listPreviewConversations(Context context,String token){
var ids=new ArrayList<String>();var rooms=loadRooms(context);var iterator=rooms.keys();
// The "diagnostic" room is never sent for preview; other rooms are listed only if they still need
// preview data.
while(iterator.hasNext()){var id=iterator.next();if(!"diagnostic".equals(id)&&buildPreviewPayload(context,id,token)!=null)ids.add(id);}
return ids;
}

public static boolean isNotificationActive(Context context,String conversation,String generation,String token){
if(!isReplyAllowed(context,conversation,generation,token))return false;
for(var active:context.getSystemService(NotificationManager.class).getActiveNotifications())
if(conversation.equals(active.getTag())&&active.getId()==1)return true;
return false;
}

public static synchronized JSONObject buildPreviewPayload(Context context,String conversation,String token){
try{var room=loadRooms(context).optJSONObject(conversation);
if(room==null||!isNotificationActive(context,conversation,room.optString("generation"),token))return null;
var ids=new JSONArray();var messages=room.getJSONArray("messages");
// Scans from the newest message and collects at most 8 incoming ids that are not ready, are below
// version 3, or have an image without a cached file; with 12 such messages, only the newest 8 are
// sent.
for(int i=messages.length()-1;i>=0&&ids.length()<8;i--){
var message=messages.getJSONObject(i);if(message.optBoolean("self"))continue;
if(!message.optBoolean("previewReady")||message.optInt("previewVersion")<3||
(message.optBoolean("hasImage")&&ImageCache.find(context,message.optString("imageKey"))==null))ids.put(message.getLong("id"));
}
// Returns null when nothing is missing or on any error, which callers treat as no work.
return ids.length()==0?null:new JSONObject().put("generation",room.getString("generation")).put("ids",ids);
}catch(Exception ignored){return null;}
}

public static void updateSummaryIfPresent(Context context,JSONObject rooms)throws JSONException{
var retained=new JSONObject();boolean hasSummary=false;
var notifications=context.getSystemService(NotificationManager.class);
for(var notification:notifications.getActiveNotifications()){
// Only rooms whose conversation notification is still shown are passed on, so a dismissed room no
// longer counts in the summary.
if("cpa-conversations".equals(notification.getNotification().getGroup())){
if(notification.getId()==1001)hasSummary=true;
if(notification.getId()==1&&notification.getTag()!=null){
var room=rooms.optJSONObject(notification.getTag());
if(room!=null)retained.put(notification.getTag(),room);
}
}
}
// The summary is refreshed only if one is already posted; this never creates it.
if(hasSummary)updateSummaryNotification(context,retained);
}

public static synchronized void dismissRoom(Context context,String conversation){
// The room is removed before the cancel and the summary rebuild, so the summary no longer counts
// it.
try{var rooms=loadRooms(context);rooms.remove(conversation);saveRooms(context,rooms);
context.getSystemService(NotificationManager.class).cancel(conversation,1);
updateSummaryNotification(context,rooms);
}catch(Exception ignored){}
}

/**
 * Rebuilds the messaging notification for a room from its stored JSON and posts it under the
 * conversation tag with id 1. It needs at least one message, because the post time comes from the
 * last one; otherwise a JSONException reaches the caller.
 */
public static void postConversationNotification(Context context,String conversation,JSONObject room,boolean alertOnce)throws JSONException{
var messages=room.getJSONArray("messages");
var self=buildSenderPerson("Você","self",room.optString("selfAvatar"),48);
var style=new ConversationStyle(self);
style.groupConversation=room.optBoolean("group");
if(room.optBoolean("group"))style.conversationTitle=room.getString("title");
int remoteMessages=0;int lastRemoteIndex=-1;
// Only the last 10 stored messages are shown, and the incoming ones are counted to size the
// avatars.
for(int i=Math.max(0,messages.length()-10);i<messages.length();i++)if(!messages.getJSONObject(i).optBoolean("self")){remoteMessages++;lastRemoteIndex=i;
}
// More senders get smaller avatars: 1 incoming gives 192, and 3 give sqrt(105472/8) = 114.8,
// stored as 114; the newest incoming message always keeps 192.
int avatarSize=remoteMessages<=1?192:Math.min(192,(int)Math.sqrt(
105472.0/((remoteMessages-1)*4.0)));
for(int index=Math.max(0,messages.length()-10);index<messages.length();index++){
var item=messages.getJSONObject(index);
var avatar=item.optString("senderAvatar");
// One-to-one rooms fall back to the room avatar when a message has no sender avatar.
if(avatar.isEmpty()&&!room.optBoolean("group"))avatar=getRoomAvatar(room);
var message=new StyleMessage(item.getString("text"),item.getLong("time"),item.optBoolean("self")?null:
buildSenderPerson(item.getString("sender"),
item.optString("senderKey",item.getString("sender")),avatar,
index==lastRemoteIndex?192:avatarSize));
var image=ImageCache.find(context,item.optString("imageKey"));
// Images are attached only when a cached file exists, through the notification-media FileProvider
// authority.
var uri=image==null?null:FileProvider.getUriForFile(context,
context.getPackageName()+".notification-media",image);
if(uri!=null){message.dataMimeType=item.optString("imageMime","image/jpeg");message.dataUri=uri;}
style.messages.add(message);
if(style.messages.size()>25)style.messages.remove(0);
}
var allMessages=room.optJSONArray("messages");
JSONObject audioMessage=null;
// The audio search covers every stored message, not just the last 10 shown, and stops at the
// newest incoming voice note.
for(int index=allMessages==null?-1:allMessages.length()-1;index>=0;index--){
var candidate=allMessages.optJSONObject(index);
if(candidate!=null&&!candidate.optBoolean("self")&&candidate.optBoolean("audio")){
audioMessage=candidate;
break;
}
}
var lastId=room.optLong("lastId");
var builder=new NotificationBuilder(context,"connect-messages-v2");
var notification=builder.notification;notification.icon=R.drawable.ic_stat_connect;
builder.contentTitle=NotificationBuilder.limitText(room.getString("title"));builder.setStyle(style);builder.number=getUnreadCount(room);
builder.groupKey="cpa-conversations";
builder.groupAlertBehavior=Notification.GROUP_ALERT_CHILDREN;
// The diagnostic room opens the inbox instead of a conversation.
builder.setFlag(Notification.FLAG_AUTO_CANCEL,true);builder.contentIntent=openConversationIntent(context,
"diagnostic".equals(conversation)?"inbox":conversation);
builder.category=Notification.CATEGORY_MESSAGE;builder.visibility=Notification.VISIBILITY_PRIVATE;builder.priority=Notification.PRIORITY_HIGH;
notification.when=messages.getJSONObject(messages.length()-1).getLong("time");
notification.deleteIntent=createActionIntent(context,conversation,"dismiss",lastId);
// With alertOnce the update is also silent; a new incoming message passes false so that it alerts.
builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE,alertOnce);builder.silent=alertOnce;
int unread=getUnreadCount(room);
// For example, 1 unread gives "1 mensagem"; a reply error set on the next line replaces this
// subtext.
if(unread>0)builder.subText=NotificationBuilder.limitText(unread+(unread==1?" mensagem":" mensagens"));
if(!room.optString("replyError").isEmpty())builder.subText=NotificationBuilder.limitText(room.optString("replyError"));
// After a reply the notification is kept from auto-cancelling when tapped.
if(room.optBoolean("replyRetained"))builder.setFlag(Notification.FLAG_AUTO_CANCEL,false);
builder.color=-11978771;
builder.setLargeIcon(AvatarLoader.createCircularAvatar(context,conversation,room.optString("title","Connect"),getNotificationAvatar(room)));
// Actions are added only for real conversations while a session exists.
if(!"diagnostic".equals(conversation)&&
!NotificationHelper.readSessionValue(context).isEmpty()){
// o botão de áudio reproduz a mensagem de voz recebida mais recente.
if(audioMessage!=null){
var audio=new NotificationActionBuilder(R.drawable.ic_notification_audio_play,"Ouvir áudio",
PendingIntent.getForegroundService(context,0,NotificationAudioService.buildIntent(
audioMessage.optLong("id"),context,conversation,room.optString("generation"),
"audio-play"),PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT));
audio.authenticationRequired=true;builder.addAction(audio.build());
}
var replyPending=createActionIntent(context,conversation,"reply",lastId);
var act=new NotificationActionBuilder(0,"Responder",replyPending);
var replyInputs=new HashSet<String>();
var results=new Bundle();
var input=new ReplyInput("reply","Responder",null,true,
RemoteInput.EDIT_CHOICES_BEFORE_SENDING_AUTO,results,replyInputs);
if(act.remoteInputs==null)act.remoteInputs=new ArrayList<>();act.remoteInputs.add(input);
act.semanticAction=Notification.Action.SEMANTIC_ACTION_REPLY;act.allowGeneratedReplies=false;
builder.addAction(act.build());
// The rooms are read again for the generation, as createActionIntent does, so the voice intent
// carries the stored generation.
var roomForVoice=loadRooms(context).optJSONObject(conversation);
var voiceIntent=NotificationVoiceReplyService.buildRecordIntent(context,conversation,
roomForVoice==null?"":roomForVoice.optString("generation"),lastId);
final PendingIntent voiceReply;
// Without microphone permission, the same intent is sent to the permission activity instead of
// starting the foreground service.
if(context.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED)
voiceReply=PendingIntent.getForegroundService(context,0,voiceIntent,
PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
else{
voiceIntent.setClass(context,NotificationVoiceReplyPermissionActivity.class);
voiceReply=PendingIntent.getActivity(context,0,voiceIntent,PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
}
var voiceAction=new NotificationActionBuilder(0,"Responder por áudio",voiceReply);
voiceAction.authenticationRequired=true;
builder.addAction(voiceAction.build());
// sem áudio, a leitura entra como ação comum; com áudio, só no Android 10+ e como ação contextual.
if(audioMessage==null){
var actRead=new NotificationActionBuilder(0,"Marcar como lida",
createActionIntent(context,conversation,"read",lastId));
actRead.semanticAction=Notification.Action.SEMANTIC_ACTION_MARK_AS_READ;
builder.addAction(actRead.build());
}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
var actRead=new NotificationActionBuilder(android.R.drawable.ic_menu_view,"Marcar como lida",
createActionIntent(context,conversation,"read",lastId));
actRead.semanticAction=Notification.Action.SEMANTIC_ACTION_MARK_AS_READ;
actRead.contextual=true;
builder.addAction(actRead.build());
}
}
// Bubbles need Android 11+, a real conversation and a session; the shortcut has to be published
// first.
if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R&&!"diagnostic".equals(conversation)&&
!NotificationHelper.readSessionValue(context).isEmpty()){
try{
if(publishBubbleShortcut(context,conversation,room)){
String shortcutId = "wcpa-"+conversation;
builder.shortcutId=shortcutId;
// Bubbling notifications are kept from auto-cancelling.
builder.setFlag(Notification.FLAG_AUTO_CANCEL,false);
if(TextUtils.isEmpty(shortcutId))
throw new NullPointerException("Bubble requires a non-null shortcut id");
int desiredHeight=640;
// sem mensagens contadas, o balão suprime a notificação.
int flags=room.optInt("count")!=0?0:Notification.BubbleMetadata.FLAG_SUPPRESS_NOTIFICATION;
var bubble=new BubbleSettings();
// The bubble is tied to the shortcut id rather than to its own intent or icon.
bubble.intent=null;bubble.deleteIntent=null;
bubble.desiredHeight=desiredHeight;bubble.desiredHeightResId=0;
bubble.icon=null;bubble.shortcutId=shortcutId;bubble.flags=flags;
builder.bubbleMetadata=bubble;}
}catch(Exception ignored){}
}
// The last message decides the link and image actions.
if(!"diagnostic".equals(conversation)){var last=messages.getJSONObject(messages.length()-1);
boolean hasLink=!NameHelper.sanitizeLink(last.optString("link")).isEmpty();
boolean hasImage=ImageCache.find(context,last.optString("imageKey"))!=null;
// antes do Android 10, link e imagem ficam reunidos em "Mais".
if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q&&(hasLink||hasImage)){var morePending=NotificationPreviewActivity.createPendingIntent(context,conversation,room,"more",last.optLong("id"));
builder.addAction(0,"Mais",morePending);
}else builder.addAction(0,"Silenciar 8 h",createActionIntent(context,conversation,"mute",lastId));
// no Android 10 ou superior, link e imagem têm ações próprias.
if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){if(hasLink){var linkPending=NotificationPreviewActivity.createPendingIntent(context,conversation,room,"link",last.optLong("id"));
var actLink=new NotificationActionBuilder(R.drawable.ic_baseline_link_24,"Abrir link",linkPending);
actLink.contextual=true;actLink.authenticationRequired=true;builder.addAction(actLink.build());
}if(hasImage){var imagePending=NotificationPreviewActivity.createPendingIntent(context,conversation,room,"image",last.optLong("id"));
var actImage=new NotificationActionBuilder(R.drawable.ic_outline_image_24,"Ver imagem",imagePending);
actImage.contextual=true;actImage.authenticationRequired=true;builder.addAction(actImage.build());
}}}
// The tag plus id 1 is the pair that the other methods search for among active notifications.
context.getSystemService(NotificationManager.class).notify(conversation,1,builder.build());
}

public static synchronized void appendSelfReply(Context context,String conversation,String generation,String token,
		long lastId,long messageId,String text,String clientId)throws JSONException{
if(!isReplyAllowed(context,conversation,generation,token))return;
var rooms=loadRooms(context);var room=rooms.getJSONObject(conversation);
var messages=room.getJSONArray("messages");
var source=room.optJSONArray("unreadIds");
// Without unreadIds, every incoming message is treated as unread before filtering.
if(source==null){source=new JSONArray();for(int index=0;index<messages.length();index++)
if(!messages.getJSONObject(index).optBoolean("self"))source.put(messages.getJSONObject(index).optLong("id"));}
var ids=new long[source.length()];
for(int i=0;i<ids.length;i++)ids[i]=source.optLong(i);
var next=new JSONArray();
AbstractCollection<Long> retained = new LinkedHashSet<Long>();
// Ids at or below lastId count as read and duplicates collapse in order: [4,6,6,9] with lastId 6
// gives [9].
for(var id:ids)if(id>lastId)retained.add(id);
long[] retainedIds = new long[retained.size()];
int index = 0;
for(long id:retained)retainedIds[index++] = id;
for(var id:retainedIds)next.put(id);
boolean found=false;
for(int i=0;i<messages.length();i++)
if(messages.getJSONObject(i).optLong("id")==messageId||clientId.equals(messages.getJSONObject(i).optString("clientId")))found=true;
if(!found)messages.put(new JSONObject().put("id",messageId).put("clientId",clientId).put("self",true)
.put("sender","Você").put("text",text).put("time",System.currentTimeMillis()));
while(messages.length()>25)messages.remove(0);
// replyRetained keeps the notification and summary alive even when no unread id is left.
room.put("unreadIds",next).put("count",next.length()).put("replyRetained",true)
.put("lastId",Math.max(messageId,room.optLong("lastId")));room.remove("replyError");
saveRooms(context,rooms);
postConversationNotification(context,conversation,room,true);updateSummaryNotification(context,rooms);
}

public static JSONObject loadRooms(Context context){
// A missing or malformed value yields an empty object, so callers start from no rooms.
try{return new JSONObject(context.getSharedPreferences("conversation-notifications",Context.MODE_PRIVATE)
.getString("rooms","{}"));}catch(Exception ignored){return new JSONObject();}
}
public static void saveRooms(Context context,JSONObject rooms){
// apply writes asynchronously; the change is visible to the next loadRooms in this process
// straight away.
context.getSharedPreferences("conversation-notifications",Context.MODE_PRIVATE).edit()
.putString("rooms",rooms.toString()).apply();
}

public static void updateSummaryNotification(Context context,JSONObject rooms)throws JSONException{
var manager=context.getSystemService(NotificationManager.class);
// With no rooms the summary is cancelled.
if(rooms.length()==0){manager.cancel(1001);return;}
int totalUnread=0,roomCount=0;
var inbox=new BigTextStyleBuilder(1);
String onlyTitle="",onlyAvatar="",onlyConversation="";
var iterator=rooms.keys();
while(iterator.hasNext()){
var conversation=iterator.next();var room=rooms.getJSONObject(conversation);
int unread=getUnreadCount(room);
// Rooms without unread messages are left out of the count and the inbox lines.
if(unread==0)continue;
roomCount++;totalUnread+=unread;
var messages=room.getJSONArray("messages");
// The title, avatar and conversation are overwritten on each counted room; they are used only when
// exactly one room is counted.
onlyTitle=room.getString("title");
onlyAvatar=getNotificationAvatar(room);
if(messages.length()>0)inbox.lines.add(NotificationBuilder.limitText(
onlyTitle+": "+messages.getJSONObject(messages.length()-1).getString("text")));
onlyConversation=conversation;
}
int activeBubbles=0;int retained=0;
// Open bubbles and retained replies are counted across every room, including rooms with no unread
// messages.
var ids=rooms.keys();while(ids.hasNext()){var conversation=ids.next();
if(isBubbleActive(context,conversation))activeBubbles++;
retained+=rooms.getJSONObject(conversation).optBoolean("replyRetained")?1:0;}
// The summary stays only while something is unread, bubbled or retained.
if(totalUnread==0&&activeBubbles==0&&retained==0){manager.cancel(1001);return;}
// For example, 3 unread in 2 rooms gives "3 mensagens de 2 conversas"; with none unread the text
// is "Respostas enviadas" if a reply is retained, else "Conversas em balão".
var text=totalUnread==0?(retained>0?"Respostas enviadas":"Conversas em balão"):
totalUnread+(totalUnread==1?" mensagem":" mensagens")+" de "+roomCount+(roomCount==1?" conversa":" conversas");
// The single room's avatar is used when present; otherwise the launcher icon is used.
var summaryAvatar=roomCount==1&&!onlyAvatar.isEmpty()
?AvatarLoader.createCircularAvatar(context,onlyConversation,onlyTitle,onlyAvatar)
:AvatarLoader.loadLauncherIcon(context);
var builder=new NotificationBuilder(context,"connect-messages-v2");
var summary=builder.notification;summary.icon=R.drawable.ic_stat_connect;builder.color=-11978771;
builder.contentTitle=NotificationBuilder.limitText("Connect");builder.setLargeIcon(summaryAvatar);builder.subText=NotificationBuilder.limitText(text);
builder.contentText=NotificationBuilder.limitText(text);inbox.bigContentTitle=NotificationBuilder.limitText(text);
inbox.summaryText=NotificationBuilder.limitText(text);inbox.summaryTextSet=true;
// The summary is silent and alerts go to the children, so only conversation notifications make
// sound.
builder.setStyle(inbox);builder.groupKey="cpa-conversations";builder.groupSummary=true;builder.groupAlertBehavior=Notification.GROUP_ALERT_CHILDREN;
builder.silent=true;
builder.number=totalUnread;
builder.contentIntent=openConversationIntent(context,"inbox");
builder.setFlag(Notification.FLAG_AUTO_CANCEL,true);builder.visibility=Notification.VISIBILITY_PRIVATE;
manager.notify(1001,builder.build());
}

@Override public final void onMessageReceived(PushMessage remoteMessage){
// The receive time is recorded before any filter, so it shows that a push arrived even when
// nothing is displayed.
var diag=getSharedPreferences("push-diagnostics",MODE_PRIVATE);
diag.edit().putLong("received",System.currentTimeMillis()).apply();
// When no data map exists yet, it is built from the bundle's string values, skipping the keys the
// messaging system adds.
if (remoteMessage.messageData == null) {
  BaseBundle extras = remoteMessage.bundle;
  var builder = new MessageData(0);
  for (String key : extras.keySet()) {
    Object value = extras.get(key);
    if (value instanceof String
        && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key"))
      builder.put(key, (String) value);
  }
  remoteMessage.messageData = builder;
}
var data=remoteMessage.messageData;
String kind=data.get("kind");
// This is the same lock the synchronized static methods use, so storing this message cannot
// interleave with their room updates.
synchronized(BrasilMessagingService.class){
// Display needs native push enabled, notification permission on Android 13+, and a recipient hash
// that matches the current session.
if(getSharedPreferences("native-push",MODE_PRIVATE).getBoolean("enabled",false)&&
(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU||
checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_GRANTED)&&
MediaGalleryHelper.matchesRecipientHash(NotificationHelper.readSessionValue(this),data.get("recipientHash"))){
if("call".equals(kind)){synchronized(CallNotifier.class){CallNotifier.handleIncomingPush(this,data,false);}}else if("operation".equals(kind))
OperationNotificationHelper.handleOperationPush(this,data);
else if(SocialNotifications.isSocialKind(kind))SocialNotifications.show(this,data);
else{
String conversation=data.getOrDefault("conversation","community");
// Conversation ids must be 1 to 80 letters, digits or hyphens; muted conversations are skipped
// until their mute time passes, except "diagnostic".
if(conversation.matches("[a-zA-Z0-9-]{1,80}")&&("diagnostic".equals(conversation)||
getSharedPreferences("notification-muted",MODE_PRIVATE).getLong(conversation,0L)<=System.currentTimeMillis())){
NotificationManager manager=getSystemService(NotificationManager.class);ContentQuery.ensureChannels(this);try{store:{var rooms=loadRooms(this);
var active=new HashSet<String>();for(var item:manager.getActiveNotifications())if(item.getTag()!=null)active.add(item.getTag());
// Rooms without a shown notification are dropped before this message is added.
var iterator=rooms.keys();while(iterator.hasNext())if(!active.contains(iterator.next()))iterator.remove();
// A new room gets a random generation, so callbacks aimed at an earlier notification for this
// conversation fail their generation check.
var room=rooms.optJSONObject(conversation);if(room==null)room=new JSONObject()
.put("messages",new JSONArray()).put("count",0)
.put("generation",UUID.randomUUID().toString()).put("avatar",AppHelpers.getRoomPhoto(this,conversation));
var messages=room.getJSONArray("messages");long serverId=Long.parseLong(data.getOrDefault("id","0"));
// Ids below 1, or ids already listed, leave the store block without saving or posting.
if(serverId < 1)break store;
boolean added=false;
for(int i=0;i<messages.length();i++)if(messages.getJSONObject(i).optLong("id")==serverId){added=true;break;}
if(added)break store;
var unread = room.optJSONArray("unreadIds");
// Missing unreadIds are rebuilt from incoming messages only when the stored count is positive.
if(unread == null) {
unread = new JSONArray();
if(room.optInt("count") > 0)
    for(var index = 0; index < messages.length(); index++)
        if(!messages.getJSONObject(index).optBoolean("self"))
            unread.put(messages.getJSONObject(index).optLong("id"));
}
var alreadyUnread = false;
for(var index = 0; index < unread.length(); index++)
    if(unread.optLong(index) == serverId) {
        alreadyUnread = true;
        break;
    }
if(alreadyUnread)break store;
unread.put(serverId);
room.put("unreadIds", unread);
var messageTime = 0L;
// A missing, non-numeric or non-positive timestamp becomes the current time.
try {messageTime = Long.parseLong(data.getOrDefault("timestamp","0"));} catch(Exception ignored){}
if(messageTime<=0)messageTime=System.currentTimeMillis();
var stored=new JSONObject().put("id",serverId)
.put("text",Assertions.isPlayableAudio(data.get("mediaMime"),false)?"Mensagem de voz":data.getOrDefault("message",data.getOrDefault("body","Nova mensagem")))
.put("audio",Assertions.isPlayableAudio(data.get("mediaMime"),false))
.put("sender",data.getOrDefault("sender",data.getOrDefault("title","Membro")))
.put("time",messageTime);
MemberAvatars.attachSender(this,conversation,data,stored);messages.put(stored);while(messages.length()>25)messages.remove(0);
room.put("title",data.getOrDefault("title","Connect"))
.put("group",Boolean.parseBoolean(data.getOrDefault("group",String.valueOf("community".equals(conversation)))))
.put("count",unread.length()).put("lastId",Math.max(serverId,room.optLong("lastId")));
// Posting with alertOnce false makes a new message alert.
rooms.put(conversation,room);saveRooms(this,rooms);postConversationNotification(this,conversation,room,false);updateSummaryNotification(this,rooms);
MediaGalleryHelper.autoSaveMedia(this,data);getSharedPreferences("push-diagnostics",MODE_PRIVATE).edit().putLong("shown",System.currentTimeMillis()).putBoolean("displayError",false).apply();
}}catch(Exception ignored){diag.edit().putBoolean("displayError",true).apply();}
}
}}}
// This runs after the lock is released and outside the display checks. A story is scheduled only
// with a UUID-shaped post id, created and version at least 1, an expiry in the future, a session
// token and a matching hash, and only when claim returns non-null.
if(SocialNotifications.isSocialKind(kind)){String post=data.get("postId");long created=SocialNotifications.parseNumber(data.get("timestamp"));long version=SocialNotifications.parseNumber(data.get("id"));
if("story".equals(kind)&&post!=null&&post.matches("[a-fA-F0-9]{8}(-[a-fA-F0-9]{4}){3}-[a-fA-F0-9]{12}")&&created>=1&&version>=1&&SocialNotifications.parseNumber(data.get("expires"))>System.currentTimeMillis()){String token=NotificationHelper.readSessionValue(this);if(!token.isEmpty()&&MediaGalleryHelper.matchesRecipientHash(token,data.get("recipientHash"))){String key="connect-social:"+kind+":"+post;if(SocialNotifications.claim(this,key,created,version)!=null)try{String payload=PayloadEncoder.encode(new JSONObject().put("token",
token).put("storyPost",post).put("storyEvent",version).put("storyCreated",created));if(payload!=null&&!payload.isEmpty())SocialNotifications.schedule(this,key,created,version,token,payload);}catch(Exception ignored){}}}}else if(!"operation".equals(kind)&&!"call".equals(kind)){
// Other message kinds schedule the preview job and a sync for the conversation, even when nothing
// was displayed.
NotificationPreviewJob.scheduleJob(this);PreviewFetcher.syncConversation(this,data.get("conversation"));}
}
/**
 * The new messaging token is passed to NotificationTokenJob.
 */
@Override public final void onNewToken(String token){NotificationTokenJob.saveToken(this,token);}
}
