package com.ixvanix.veterans.user.bean;

/**
 * Answer data of answer/index and answer/reward; no screen of this app reads its fields.
 */
public class AnswerData {
}
