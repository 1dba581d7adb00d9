// Stand-in for the GeTui push SDK: a command result (the app only names the type).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
