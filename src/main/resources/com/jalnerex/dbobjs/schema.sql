-- Tables of the deliverable-tracking database (com.jalnerex.appdelmgr through com.jalnerex.dbobjs).
-- Columns follow writePropertiesTo order, since inserts give no column list. Link tables have no keys.
CREATE TABLE IF NOT EXISTS project     (OID VARCHAR(32) NOT NULL PRIMARY KEY, Name VARCHAR(50));
CREATE TABLE IF NOT EXISTS person      (OID VARCHAR(32) NOT NULL PRIMARY KEY, Name VARCHAR(32), Password VARCHAR(128), EMail VARCHAR(32));
CREATE TABLE IF NOT EXISTS deliverable (OID VARCHAR(32) NOT NULL PRIMARY KEY, Name VARCHAR(60), DateDue TIMESTAMP, DateEntered TIMESTAMP);
CREATE TABLE IF NOT EXISTS task        (OID VARCHAR(32) NOT NULL PRIMARY KEY, Name VARCHAR(60), EffortRequired DOUBLE PRECISION, TotalEffort DOUBLE PRECISION, DateEntered TIMESTAMP);
CREATE TABLE IF NOT EXISTS feature     (OID VARCHAR(32) NOT NULL PRIMARY KEY, Name VARCHAR(128));
CREATE TABLE IF NOT EXISTS issue       (OID VARCHAR(32) NOT NULL PRIMARY KEY, Name VARCHAR(128), IssueState VARCHAR(32), NextAction VARCHAR(32));
CREATE TABLE IF NOT EXISTS comment     (OID VARCHAR(32) NOT NULL PRIMARY KEY, Text VARCHAR(250), CommentType VARCHAR(32), DateEntered TIMESTAMP);

CREATE TABLE IF NOT EXISTS corr_Manager             (project_src_oid VARCHAR(32) NOT NULL, person_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_Participants        (project_src_oid VARCHAR(32) NOT NULL, person_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_DeliverablesForProj (project_src_oid VARCHAR(32) NOT NULL, deliverable_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_FeaturesForProj     (project_src_oid VARCHAR(32) NOT NULL, feature_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_IssuesForProj       (project_src_oid VARCHAR(32) NOT NULL, issue_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_TasksForPerson      (person_src_oid VARCHAR(32) NOT NULL, task_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_IssuesForPerson     (person_src_oid VARCHAR(32) NOT NULL, issue_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_TasksForDeliverable (deliverable_src_oid VARCHAR(32) NOT NULL, task_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_Owner               (deliverable_src_oid VARCHAR(32) NOT NULL, person_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_Predecessors        (deliverable_src_oid VARCHAR(32) NOT NULL, deliverable_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_CommentsForTask     (task_src_oid VARCHAR(32) NOT NULL, comment_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_CommentsForFeature  (feature_src_oid VARCHAR(32) NOT NULL, comment_dest_oid VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS corr_CommentsForIssue    (issue_src_oid VARCHAR(32) NOT NULL, comment_dest_oid VARCHAR(32) NOT NULL);
