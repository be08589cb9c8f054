create table if not exists INNotification (
    id bigint auto_increment primary key,
    start_Date bigint,
    end_Date bigint,
    object varchar(255),
    status varchar(16) default 'unread',
    record_deleted boolean default false
);

create table if not exists INNotificationAction (
    id bigint auto_increment primary key,
    notification_id bigint,
    actionCommandClass varchar(255)
);
