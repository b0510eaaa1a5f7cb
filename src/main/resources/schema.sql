-- What Database.DatabaseUpdate stores: one row a call.
create table bod_update (
	bid_name varchar(100) not null,
	bod_id integer not null,
	transaction_id integer not null,
	xml text,
	product_id integer not null,
	language_id integer not null,
	start_batch integer not null,
	end_batch integer not null
);
