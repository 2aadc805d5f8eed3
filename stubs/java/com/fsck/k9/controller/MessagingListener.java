// Replacement, written for this project, of the mail library's controller listener
// (com.fsck.k9.controller.MessagingListener), the readable name of com.fsck.k9.a.as.
package com.fsck.k9.controller;

import com.fsck.k9.a.as;

public class MessagingListener extends as {
}
