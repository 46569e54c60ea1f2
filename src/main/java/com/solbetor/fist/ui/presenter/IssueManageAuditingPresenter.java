/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.solbetor.fist.ui.presenter;

public class IssueManageAuditingPresenter {
}
