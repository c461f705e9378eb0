// Stand-in for React Native's com.facebook.react.uimanager.events.Event (the base of events sent to JS views).
package com.facebook.react.uimanager.events;

public abstract class Event {
}
