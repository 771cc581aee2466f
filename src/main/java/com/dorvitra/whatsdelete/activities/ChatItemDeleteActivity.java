package com.dorvitra.whatsdelete.activities;

/** Asks before the chosen chats are deleted; the chat list deletes them on RESULT_OK. */
public class ChatItemDeleteActivity extends ChatMessageDeleteActivity {
}
