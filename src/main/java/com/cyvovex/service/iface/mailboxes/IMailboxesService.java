package com.cyvovex.service.iface.mailboxes;

/**
 * Service that gives mailbox message counts for a single employer group.
 */
public interface IMailboxesService
{

    // === MAILBOXES === //

    /**
     * Get message counts for clinic and plan mailboxes.
     * 
     * @param employerGroupId
     */
    public MailboxCounts getMailboxCounts(int employerGroupId);

}
