-- Stands in for the ERP's database, which can't be had here: the tables that the calendar batch
-- reads, with a few rows. Employees (tsmdm140) belong to a calendar and a department, a
-- department (tsmdm100) has an address, an address (tccom130) has a time zone.
create table tsmdm140 (emno varchar(9), cwoc varchar(6), ccal varchar(9));
create table tsmdm100 (cwoc varchar(6), cadr varchar(9));
create table tccom130 (cadr varchar(9), tzid varchar(40));

insert into tsmdm140 (emno, cwoc, ccal) values
	('E0001', 'TOKYO', 'OFFICE001'),
	('E0002', 'AMS', 'OFFICE001'),
	('E0003', null, 'OFFICE001'),
	('E0004', 'AMS', 'NIGHTS001');
insert into tsmdm100 (cwoc, cadr) values
	('TOKYO', 'ADR001'),
	('AMS', 'ADR002');
insert into tccom130 (cadr, tzid) values
	('ADR001', 'Asia/Tokyo'),
	('ADR002', 'Europe/Amsterdam');
